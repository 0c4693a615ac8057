/*
 * Touch listener whose mode picks a handler for the wrapped FrameLayout. Modes 0 and 1 run the
 * same code on a FreezeModeView: unless the camera is restricted, lifting the last finger or a
 * cancel removes the posted freezeListener runnable from the view's handler and clears the field.
 * Other modes move a BaseSlider's touchState between IDLE and READY_TO_TRACKING. It returns false
 * in every case, so the touched view still handles the event.
 */
package app.freeze;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

import app.animation.BaseSlider;
import app.animation.TouchState;
import kotlin.jvm.internal.Intrinsics;

public final class FreezeTouchListener implements View.OnTouchListener {

    public final int mode;
    /**
     * Cast according to mode, so a layout of the other type throws ClassCastException.
     */
    public final FrameLayout layout;

    public FreezeTouchListener(FrameLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                FreezeModeView freezeView = (FreezeModeView) layout;
                Intrinsics.checkNotNullParameter(freezeView, "this$0");

                if (!((Magnifier) freezeView.activity).cameraRestricted) {
                    int action = motionEvent.getActionMasked();
                    // The masked action ignores the pointer index; ACTION_UP arrives only when the
                    // last finger lifts, so raising one of two fingers leaves the runnable posted.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

                        if (freezeView.freezeListener != null) {
                            Runnable freezeListener = freezeView.freezeListener;
                            freezeView.getHandler().removeCallbacks(freezeListener);
                        }
                        freezeView.freezeListener = null;
                    }
                    break;
                }
                break;
            }
            case 1: {
                FreezeModeView freezeView = (FreezeModeView) layout;
                Intrinsics.checkNotNullParameter(freezeView, "this$0");

                if (!((Magnifier) freezeView.activity).cameraRestricted) {
                    int action = motionEvent.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

                        if (freezeView.freezeListener != null) {
                            Runnable freezeListener = freezeView.freezeListener;
                            freezeView.getHandler().removeCallbacks(freezeListener);
                        }
                        freezeView.freezeListener = null;
                    }
                    break;
                }
                break;
            }
            default: {
                BaseSlider slider = (BaseSlider) layout;
                Intrinsics.checkNotNullParameter(slider, "this$0");
                // This is the unmasked action: a second finger's down or up carries its pointer
                // index and matches none of the checks below.
                int action = motionEvent.getAction();
                // DOWN and MOVE turn IDLE into READY_TO_TRACKING, UP turns READY_TO_TRACKING back
                // into IDLE, and any other state is left alone; a tap starting from IDLE ends in
                // IDLE.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            break;
                        }
                    } else {
                        if (slider.touchState == TouchState.READY_TO_TRACKING) {
                            slider.touchState = TouchState.IDLE;
                        }
                        break;
                    }
                }
                if (slider.touchState == TouchState.IDLE) {
                    slider.touchState = TouchState.READY_TO_TRACKING;
                }
                break;
            }
        }
        return false;
    }

}
