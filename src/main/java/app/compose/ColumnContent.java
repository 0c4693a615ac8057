/*
 * Lays out a column body from three pieces: an optional top lambda, an icon that is used only when
 * top is null, and a bottom lambda. The bottom lambda is handed to
 * AppWidgetUtils.renderOptionalContent. Bit 2 of flags fixes the order: when it is set, the
 * top-or-icon slot comes before the bottom; otherwise the bottom comes first. Every branch is
 * bracketed by a composer R call with its own key and a matching t(false). The outer branch also
 * has its own R/t(false) pair around both slots.
 */
package app.compose;

import alignment.AlignmentUtils;
import alignment.ColumnScope;
import alignment.WidgetLabelOptions;

import app.codec.WidgetUtils;
import lambdas.ComposeLambdaSwitch;
import app.glance.widget.AppWidgetUtils;
import app.layout.AlignmentStrategy;
import app.persistent.ComposableLambdaKt;
import app.runtime.Composer;
import app.runtime.EmojiInitializer;
import app.widget.WidgetLayoutUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ColumnContent extends Lambda implements Function3 {
    /**
     * Bit mask read through AlignmentUtils.hasFlag; only bit 2 is tested here, and it chooses
     * whether the top slot or the bottom slot is rendered first.
     */
    public final int flags;
    public final Function2 top;
    public final EmojiInitializer icon;
    public final Function2 bottom;

    /**
     * The trailing int is not stored. super(3) gives the lambda the arity of Function3, which
     * matches invoke's three arguments.
     */
    public ColumnContent(int alignment, Function2 top, EmojiInitializer icon, Function2 bottom, int ignored) {
        super(3);
        this.flags = alignment;
        this.top = top;
        this.icon = icon;
        this.bottom = bottom;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changed) {
        ColumnScope column = (ColumnScope) scopeObj;
        Composer composer = (Composer) composerObj;
        ((Number) changed).intValue();
        Intrinsics.checkNotNullParameter(column, "$this$Column");
        // The two branches below differ only in where the bottom call sits relative to the
        // top/icon choice; the slot contents are built the same way in both.
        boolean topFirst = AlignmentUtils.hasFlag(this.flags, 2);
        Function2 bottom = this.bottom;
        AlignmentStrategy alignmentStrategy = AlignmentStrategy.INSTANCE;
        EmojiInitializer icon = this.icon;
        Function2 top = this.top;
        if (topFirst) {
            composer.R(539855829);
            // A non-null top wins over icon, so when both are supplied the icon is never shown.
            if (top != null) {
                composer.R(539855879);
                WidgetLayoutUtils.renderAppWidgetBox(WidgetLayoutUtils.resolveDefaultPadding(AppWidgetUtils.getFontScaleFactor(composer), 0, composer, 6, 2), null, ComposableLambdaKt.b(composer, 1011230584, new ComposeLambdaSwitch(top, 6)), composer, 384, 2);
                composer.t(false);
            } else if (icon != null) {
                composer.R(539856275);
                // On the icon path, a width padding of half the font scale factor is layered on
                // top of the default padding. For example, a factor of 1.5 gives a width argument
                // of 0.75.
                WidgetUtils.renderPrimaryData(WidgetLayoutUtils.resolveWidthPadding(WidgetLayoutUtils.resolveDefaultPadding(AppWidgetUtils.getFontScaleFactor(composer), 0, composer, 6, 2), AppWidgetUtils.getFontScaleFactor(composer) / 2, composer, 0), icon, composer, 64);
                composer.t(false);
            } else {
                // Even when both top and icon are null, an empty R/t(false) group is emitted, so
                // the composer sees the same number of groups on every path.
                composer.R(539856835);
                composer.t(false);
            }
            // The bottom slot is rendered last in this order. Its alignment comes from the shared
            // AlignmentStrategy instance wrapped in WidgetLabelOptions.
            AppWidgetUtils.renderOptionalContent(bottom, new WidgetLabelOptions(alignmentStrategy), composer);
            composer.t(false);
        } else {
            composer.R(539856936);
            // In the bottom-first order, the bottom content is emitted before the top/icon choice,
            // inside the outer R/t(false) group that closes after the slot.
            AppWidgetUtils.renderOptionalContent(bottom, new WidgetLabelOptions(alignmentStrategy), composer);
            if (top != null) {
                composer.R(539857063);
                WidgetLayoutUtils.renderAppWidgetBox(WidgetLayoutUtils.resolveDefaultPadding(AppWidgetUtils.getFontScaleFactor(composer), 0, composer, 6, 2), null, ComposableLambdaKt.b(composer, 1624425679, new ComposeLambdaSwitch(top, 7)), composer, 384, 2);
                composer.t(false);
            } else if (icon != null) {
                composer.R(539857459);
                WidgetUtils.renderPrimaryData(WidgetLayoutUtils.resolveWidthPadding(WidgetLayoutUtils.resolveDefaultPadding(AppWidgetUtils.getFontScaleFactor(composer), 0, composer, 6, 2), AppWidgetUtils.getFontScaleFactor(composer) / 2, composer, 0), icon, composer, 64);
                composer.t(false);
            } else {
                composer.R(539858019);
                composer.t(false);
            }
            composer.t(false);
        }
        return Unit.INSTANCE;
    }
}
