/*
 * Fills a row with one of three layouts, and the constructor used fixes which one. Kind 0 puts
 * leading in a box from the row's a(), then places trailing-or-icon in a padded fill box through
 * OptionalContent kind 0. Kind 1 renders trailing-or-icon first with font-scale padding, then
 * leading if it is non-null. Kind 2 renders leading-or-icon with fixed 0.75 padding, then invokes
 * trailing. The three constructors differ only in parameter types and order.
 */
package app.compose;

import alignment.RowScope;

import app.codec.WidgetUtils;
import lambdas.ComposeLambdaSwitch;
import app.glance.widget.AppWidgetUtils;
import app.persistent.ComposableLambdaKt;
import app.persistent.WidgetIds;
import app.runtime.Composer;
import app.runtime.EmojiInitializer;
import app.ui.core.EmptyModifier;
import app.ui.core.Modifier;
import app.widget.WidgetLayoutUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RowContent extends Lambda implements Function3 {
    /**
     * Set only by the constructors: 2, 0 and 1 in declaration order. It selects the switch branch
     * in invoke.
     */
    public final int kind;
    public final Function2 leading;
    public final EmojiInitializer icon;
    public final Function2 trailing;

    /**
     * Kind 2 constructor. Storing the WidgetIds argument in a Function2 field means it is later
     * invoked as the trailing lambda.
     */
    public RowContent(Function2 leading, EmojiInitializer icon, WidgetIds trailing) {
        super(3);
        this.kind = 2;
        this.leading = leading;
        this.icon = icon;
        this.trailing = trailing;
    }

    public RowContent(Function2 leading, Function2 trailing, EmojiInitializer icon) {
        super(3);
        this.kind = 0;
        this.leading = leading;
        this.trailing = trailing;
        this.icon = icon;
    }

    /**
     * Kind 1 constructor. The extra int only distinguishes this overload from the kind 0 one and
     * is not stored.
     */
    public RowContent(Function2 leading, Function2 trailing, EmojiInitializer icon, int ignored) {
        super(3);
        this.kind = 1;
        this.leading = leading;
        this.trailing = trailing;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                RowScope row = (RowScope) scopeObj;
                Composer composer = (Composer) composerObj;
                ((Number) changed).intValue();
                Intrinsics.checkNotNullParameter(row, "$this$Row");
                // Kind 0 always boxes leading using the row's a() applied to EmptyModifier.
                // Trailing and icon are passed on to OptionalContent, which does the null checks.
                WidgetLayoutUtils.renderAppWidgetBox(row.a(EmptyModifier.INSTANCE), null, ComposableLambdaKt.b(composer, -1441832551, new ComposeLambdaSwitch(this.leading, 3)), composer, 384, 2);
                Modifier modifier = AppWidgetUtils.createFillSizeModifier();
                float padding = 10;
                // The fill-size modifier gets padding before the trailing box is placed; padding
                // supplies the first two values and 14 the third.
                Modifier paddedModifier = WidgetUtils.paddingDefault(modifier, padding, padding, 14, 0.0f, 8);
                // OptionalContent kind 0 chooses between trailing and icon, using its own fixed
                // 0.385 and 0.19 sizing.
                WidgetLayoutUtils.renderAppWidgetBox(paddedModifier, null, ComposableLambdaKt.b(composer, 765924482, new OptionalContent(this.trailing, this.icon, 0)), composer, 384, 2);
                return unit;
            case 1:
                RowScope row2 = (RowScope) scopeObj;
                Composer composer2 = (Composer) composerObj;
                ((Number) changed).intValue();
                Intrinsics.checkNotNullParameter(row2, "$this$Row");
                // Built once and shared by the trailing and icon paths. The second argument of
                // resolveDefaultPadding is 2 here, where the column and OptionalContent layouts
                // pass 0. The width padding is half the font scale factor.
                Modifier iconModifier = WidgetLayoutUtils.resolveWidthPadding(WidgetLayoutUtils.resolveDefaultPadding(AppWidgetUtils.getFontScaleFactor(composer2), 2, composer2, 6, 0), AppWidgetUtils.getFontScaleFactor(composer2) / 2, composer2, 0);
                // This outer group wraps only the trailing/icon choice. It closes with the
                // t(false) after the inner branches, before leading is handled.
                composer2.R(-837107697);
                Function2 trailing = this.trailing;
                if (trailing != null) {
                    composer2.R(-488772369);
                    WidgetLayoutUtils.renderAppWidgetBox(iconModifier, null, ComposableLambdaKt.b(composer2, 575954312, new ComposeLambdaSwitch(trailing, 10)), composer2, 384, 2);
                    composer2.t(false);
                } else {
                    EmojiInitializer icon = this.icon;
                    if (icon != null) {
                        composer2.R(-488772269);
                        WidgetUtils.renderPrimaryData(iconModifier, icon, composer2, 64);
                        composer2.t(false);
                    } else {
                        composer2.R(-488772177);
                        composer2.t(false);
                    }
                }
                composer2.t(false);
                // Leading comes after trailing in kind 1. It is optional here, and a null leading
                // still emits an empty group.
                Function2 leading2 = this.leading;
                if (leading2 != null) {
                    composer2.R(-1347263473);
                    WidgetLayoutUtils.renderAppWidgetBox(row2.a(EmptyModifier.INSTANCE), null, ComposableLambdaKt.b(composer2, -123597950, new ComposeLambdaSwitch(leading2, 9)), composer2, 384, 2);
                    composer2.t(false);
                } else {
                    composer2.R(-1347263186);
                    composer2.t(false);
                }
                return unit;
            default:
                RowScope row3 = (RowScope) scopeObj;
                Composer composer3 = (Composer) composerObj;
                ((Number) changed).intValue();
                Intrinsics.checkNotNullParameter(row3, "$this$Row");
                Function2 leading = this.leading;
                if (leading != null) {
                    composer3.R(-510403500);
                    // Kind 2 uses a fixed default padding of 0.75 instead of the font scale
                    // factor.
                    WidgetLayoutUtils.renderAppWidgetBox(WidgetLayoutUtils.resolveDefaultPadding(0.75f, 2, composer3, 54, 0), null, ComposableLambdaKt.b(composer3, -778076358, new ComposeLambdaSwitch(leading, 12)), composer3, 384, 2);
                    composer3.t(false);
                } else {
                    EmojiInitializer icon2 = this.icon;
                    if (icon2 != null) {
                        composer3.R(-510403206);
                        // The icon's width padding of 0.375 is half of 0.75, the same
                        // half-of-padding rule that the font-scale layouts apply.
                        WidgetUtils.renderPrimaryData(WidgetLayoutUtils.resolveWidthPadding(WidgetLayoutUtils.resolveDefaultPadding(0.75f, 2, composer3, 54, 0), 0.375f, composer3, 48), icon2, composer3, 64);
                        composer3.t(false);
                    } else {
                        composer3.R(-510402876);
                        composer3.t(false);
                    }
                }
                // Trailing is invoked unconditionally with changed 0, so kind 2 requires a
                // non-null trailing and would throw NullPointerException without one.
                this.trailing.invoke(composer3, 0);
                return unit;
        }
    }
}
