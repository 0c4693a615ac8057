package magnifier;

import android.os.VibrationEffect;

/**
 * User actions that LaunchManager answers with haptic feedback on its background worker: the
 * shutter, a large step of a slider (the 10-unit steps and the coarse zoom step) and a move of the
 * filter list's selection.
 */
public enum MagnifierEvent {
    SHUTTER(VibrationEffect.EFFECT_CLICK),
    ZOOM_SLIDER_LARGE_TICK(VibrationEffect.EFFECT_TICK),
    LIST_SCROLLING(VibrationEffect.EFFECT_TICK);

    /** The predefined VibrationEffect played for the event. */
    public final int effectId;

    MagnifierEvent(int effectId) {
        this.effectId = effectId;
    }
}
