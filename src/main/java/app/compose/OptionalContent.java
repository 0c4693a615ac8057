/*
 * Renders a single optional slot: the content lambda if it is present, otherwise the icon,
 * otherwise an empty group. kind chooses the sizing. Kind 0 uses the fixed fractions 0.385 and
 * 0.19. Kind 1 derives padding from the font scale factor. Any other kind invokes content directly
 * or draws the icon through FilterUtils. Before rendering, each kind checks changed: if changed
 * masked with 11 equals 2 and A() returns true, only M() is called.
 */
package app.compose;

import app.codec.WidgetUtils;
import lambdas.ComposeLambdaSwitch;
import app.glance.widget.AppWidgetUtils;
import app.menu.filter.FilterUtils;
import app.persistent.ComposableLambdaKt;
import app.runtime.Composer;
import app.runtime.EmojiInitializer;
import app.ui.core.EmptyModifier;
import app.widget.WidgetLayoutUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OptionalContent extends Lambda implements Function2 {
    /**
     * Values 0 and 1 pick the two sized layouts; any other value falls through to the default
     * branch.
     */
    public final int kind;
    public final Function2 content;
    public final EmojiInitializer icon;

    public OptionalContent(Function2 content, EmojiInitializer icon, int kind) {
        super(2);
        this.kind = kind;
        this.content = content;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                // Only the bits in 11 take part in the test. For example, changed 6 masks to 2 (a
                // skip candidate), while changed 3 masks to 3 and always renders.
                if ((((Number) changed).intValue() & 11) == 2 && composer.A()) {
                    composer.M();
                } else {
                    Function2 content = this.content;
                    // The content lambda takes precedence over the icon, so supplying both shows
                    // only the content.
                    if (content != null) {
                        composer.R(-2105383412);
                        // The content is boxed in a modifier with default padding 0.385 followed
                        // by width padding 0.19, the same chain the icon branch uses.
                        WidgetLayoutUtils.renderAppWidgetBox(WidgetLayoutUtils.resolveWidthPadding(WidgetLayoutUtils.resolveDefaultPadding(0.385f, 0, composer, 54, 2), 0.19f, composer, 48), null, ComposableLambdaKt.b(composer, -1718515845, new ComposeLambdaSwitch(content, 4)), composer, 384, 2);
                        composer.t(false);
                    } else {
                        EmojiInitializer icon = this.icon;
                        if (icon != null) {
                            composer.R(-2105383197);
                            WidgetUtils.renderPrimaryData(WidgetLayoutUtils.resolveWidthPadding(WidgetLayoutUtils.resolveDefaultPadding(0.385f, 0, composer, 54, 2), 0.19f, composer, 48), icon, composer, 64);
                            composer.t(false);
                        } else {
                            // When neither content nor icon is present, an empty R/t(false) group
                            // still keeps the group structure identical across the three outcomes.
                            composer.R(-2105382959);
                            composer.t(false);
                        }
                    }
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changed).intValue() & 11) == 2 && composer2.A()) {
                    composer2.M();
                } else {
                    Function2 content2 = this.content;
                    if (content2 != null) {
                        composer2.R(-1707505945);
                        // Kind 1 pads the content by the font scale factor alone. Only its icon
                        // branch adds width padding, set to half of that factor.
                        WidgetLayoutUtils.renderAppWidgetBox(WidgetLayoutUtils.resolveDefaultPadding(AppWidgetUtils.getFontScaleFactor(composer2), 0, composer2, 6, 2), null, ComposableLambdaKt.b(composer2, -675673689, new ComposeLambdaSwitch(content2, 5)), composer2, 384, 2);
                        composer2.t(false);
                    } else {
                        EmojiInitializer icon2 = this.icon;
                        if (icon2 != null) {
                            composer2.R(-1707505675);
                            WidgetUtils.renderPrimaryData(WidgetLayoutUtils.resolveWidthPadding(WidgetLayoutUtils.resolveDefaultPadding(AppWidgetUtils.getFontScaleFactor(composer2), 0, composer2, 6, 2), AppWidgetUtils.getFontScaleFactor(composer2) / 2, composer2, 0), icon2, composer2, 64);
                            composer2.t(false);
                        } else {
                            composer2.R(-1707505329);
                            composer2.t(false);
                        }
                    }
                }
                return unit;
            default:
                Composer composer3 = (Composer) composerObj;
                if ((((Number) changed).intValue() & 11) == 2 && composer3.A()) {
                    composer3.M();
                } else {
                    Function2 content3 = this.content;
                    if (content3 != null) {
                        composer3.R(476953304);
                        // The default kind applies no padding box; it calls content directly with
                        // changed 0.
                        content3.invoke(composer3, 0);
                        composer3.t(false);
                    } else {
                        EmojiInitializer icon3 = this.icon;
                        if (icon3 != null) {
                            composer3.R(476953375);
                            // The default kind renders the icon through renderFilterContent,
                            // starting from EmptyModifier extended by withStartAndDefault, rather
                            // than through renderPrimaryData.
                            FilterUtils.renderFilterContent(AppWidgetUtils.withStartAndDefault(EmptyModifier.INSTANCE), icon3, composer3, 576, 0);
                            composer3.t(false);
                        } else {
                            composer3.R(476953585);
                            composer3.t(false);
                        }
                    }
                }
                return unit;
        }
    }
}
