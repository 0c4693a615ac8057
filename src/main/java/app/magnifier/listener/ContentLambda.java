/*
 * Re-runs GlanceWidget.drawBackground with the values captured when the lambda was built, passing
 * them in the same order and forwarding the given composer.
 */
package app.magnifier.listener;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke makes the same drawBackground call, so the captured fields fix the output for the
 * life of the instance.
 */
public final class ContentLambda extends Lambda implements Function2 {
    public final int $$changed;
    /**
     * Passed as the first drawBackground argument, whatever the field name suggests.
     */
    public final R0.a_2 $color;
    public final GlanceWidget $iconSrc;
    public final boolean $shouldBlur;
    public final int $this_Content;

    public ContentLambda(GlanceWidget glanceWidget, R0.a_2 imageProvider, boolean shouldBlur, int value, int changed) {
        super(2);
        this.$iconSrc = glanceWidget;
        this.$color = imageProvider;
        this.$shouldBlur = shouldBlur;
        // Passed as the third drawBackground argument.
        this.$this_Content = value;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Number) changedObj).intValue();
        // The changed value passed in by the caller is unboxed but not used; the flags come from
        // the captured value with bit 1 set, then go through updateChangedFlags.
        this.$iconSrc.drawBackground(this.$color, this.$shouldBlur, this.$this_Content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
