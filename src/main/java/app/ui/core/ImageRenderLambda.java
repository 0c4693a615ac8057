/*
 * Deferred render call that stores the arguments of one of five widget render functions and
 * replays them when it is invoked with a composer and a change mask. kind picks the function and
 * how the four object slots are read; the three typed constructors fix kind at 3, 4 or 2 and place
 * their arguments in the slots that branch reads, while the general one takes kind and the slots
 * directly. Each call ORs bit 0 into the stored changed mask, passes it through
 * ComposeFlags.updateChangedFlags and returns Unit.
 */
package app.ui.core;

import app.codec.WidgetUtils;
import app.glance.widget.AppWidgetUtils;
import app.util.CommonUtils;
import app.widget.WidgetLayoutUtils;
import color.ColorProvider;
import compose.UiModifier;
import app.template.TemplateBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import runtime.ComposeFlags;
import runtime.Composer;
import runtime.EmojiInitializer;
import styles.TextStyle;

public final class ImageRenderLambda extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 for the icon label, 1 and 2 for percent text, 3 for the
     * layout, and any other value for the icon container.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int option;
    public final Object third;
    public final Object fourth;
    /**
     * invoke builds its flags from this captured mask, not from the mask passed in.
     */
    public final int changed;
    public final int defaultFlags;

    public ImageRenderLambda(UiModifier modifier, EmojiInitializer content, int option, Function2 top, Function2 bottom, int changed, int defaultFlags) {
        super(2);
        this.kind = 3;
        this.first = modifier;
        this.second = content;
        this.option = option;
        this.third = top;
        this.fourth = bottom;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public ImageRenderLambda(Modifier modifier, EmojiInitializer content, int option, Function2 top, Function2 bottom, int changed, int defaultFlags) {
        super(2);
        this.kind = 4;
        // Kind 4 keeps the modifier in third, the content in first and top in second, matching the
        // casts in the default branch.
        this.third = modifier;
        this.first = content;
        this.option = option;
        this.second = top;
        this.fourth = bottom;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public ImageRenderLambda(Modifier modifier, TemplateBase template, TextStyle style, int option, ColorProvider colorProvider, int changed, int defaultFlags) {
        super(2);
        this.kind = 2;
        // Kind 2 puts the modifier in third, the template in first and the style in second, so the
        // same slots follow a different order than kind 1.
        this.third = modifier;
        this.first = template;
        this.second = style;
        this.option = option;
        this.fourth = colorProvider;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The slots must hold the types that the chosen kind's branch casts to, or invoke throws
     * ClassCastException; e.g. kind 0 needs an AndroidResourceImageProvider, a String, a Modifier
     * and a ColorFilterHolder.
     */
    public ImageRenderLambda(Object first, Object second, Object third, int option, Object fourth, int changed, int defaultFlags, int kind) {
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.option = option;
        this.fourth = fourth;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Example: a stored changed of 6 becomes 7 before updateChangedFlags.
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                CommonUtils.renderIconLabel((AndroidResourceImageProvider) first, (String) second, (Modifier) third, option, (ColorFilterHolder) fourth, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                CommonUtils.renderPercentText((UiModifier) first, (TemplateBase) second, (TextStyle) third, option, (ColorProvider) fourth, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                WidgetLayoutUtils.renderPercentText((Modifier) third, (TemplateBase) first, (TextStyle) second, option, (ColorProvider) fourth, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                WidgetUtils.renderLayout((UiModifier) first, (EmojiInitializer) second, option, (Function2) third, (Function2) fourth, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            }
            // Handles kind 4 and any value outside 0 to 3.
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                AppWidgetUtils.renderIconContainer((Modifier) third, (EmojiInitializer) first, option, (Function2) second, (Function2) fourth, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
