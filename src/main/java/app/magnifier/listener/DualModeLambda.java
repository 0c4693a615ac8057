/*
 * Re-runs one of two composable calls whose captured arguments share the same fields, chosen by
 * the constructor used. The GlanceWidget constructor sets classId 0 and re-runs drawTitle; the
 * ImageSource constructor sets classId 1 and re-runs MenuFilter.filter. The meaning of each field
 * depends on classId, so read the matching constructor before changing a branch.
 */
package app.magnifier.listener;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.menu.filter.MenuFilter;
import app.template.ImageSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import title.TitleSource;

public final class DualModeLambda extends Lambda implements Function2 {
    /**
     * Changed flags for classId 0, but passed as the last argument to filter for classId 1.
     */
    public final int $$default;
    /**
     * Holds a TitleSource for classId 0 and an R0.p_2 for classId 1.
     */
    public final Object $color;
    public final Object $this_Image;
    public final int $this_Text;
    public final int $type;
    public final int classId;

    /**
     * Sets classId 0, so invoke draws a title on the captured widget.
     */
    public DualModeLambda(GlanceWidget glanceWidget, int text, TitleSource titleSource, int type, int flags) {
        super(2);
        this.classId = 0;
        this.$this_Image = glanceWidget;
        this.$this_Text = text;
        this.$color = titleSource;
        this.$type = type;
        this.$$default = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int classId = this.classId;
        Composer composer = (Composer) composerObj;
        ((Number) changedObj).intValue();
        switch (classId) {
            case 0:
                // The incoming changed argument is unused; the flags come from the captured value
                // with bit 1 set.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                ((GlanceWidget) this.$this_Image).drawTitle(this.$this_Text, (TitleSource) this.$color, this.$type, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                // For classId 1 the changed flags come from $type rather than $$default, matching
                // how the second constructor fills those fields.
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$type | 1);
                MenuFilter.filter((ImageSource) this.$this_Image, (R0.p_2) this.$color, this.$this_Text, composer, changedFlags2, this.$$default);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets classId 1, so the constructor's type argument becomes the changed flags and its flags
     * argument the last filter argument.
     */
    public DualModeLambda(ImageSource imageSource, R0.p_2 modifier, int text, int type, int flags) {
        super(2);
        this.classId = 1;
        this.$this_Image = imageSource;
        this.$color = modifier;
        this.$this_Text = text;
        this.$type = type;
        this.$$default = flags;
    }
}
