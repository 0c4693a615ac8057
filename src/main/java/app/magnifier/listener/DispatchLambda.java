/*
 * Re-runs one of two composable calls chosen by classId, passing on the composer it is given.
 * Value 0 calls GlanceWidget.Content on the receiver, and any other value shows an error with the
 * receiver as its message. The receiver is cast to the type its branch expects, so classId and
 * receiver must agree.
 */
package app.magnifier.listener;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.codec.WidgetUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DispatchLambda extends Lambda implements Function2 {
    public final int $$changed;
    public final Object $receiver;
    public final int classId;

    /**
     * The argument order (changed, classId, receiver) differs from the field order, so callers
     * must pass classId second.
     */
    public DispatchLambda(int changed, int classId, Object receiver) {
        super(2);
        this.classId = classId;
        this.$receiver = receiver;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int classId = this.classId;
        Composer composer = (Composer) composerObj;
        ((Number) changedObj).intValue();
        // In both branches the incoming changed argument is ignored and the captured flags with
        // bit 1 set go through updateChangedFlags.
        switch (classId) {
            case 0:
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ((GlanceWidget) this.$receiver).Content(composer, changedFlags);
                return Unit.INSTANCE;
            // Every classId other than 0 lands here, so the receiver must then be a String or the
            // cast throws.
            default:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                WidgetUtils.showError((String) this.$receiver, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
