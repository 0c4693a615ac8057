/*
 * Turns one-finger swipes into single steps of the filter list selection, in two modes chosen by
 * the constructor: mode 0 treats target as a FilterMenu, and any other mode treats it as a
 * PreviewModePresenter. Only onScroll acts; the other callbacks check their event argument and
 * report the gesture as unhandled. Each mode keeps a flag on its target, scrollHandled or active,
 * that onScroll sets after a step, so while that flag stays set, further scroll callbacks do not
 * step again. onScroll reports every gesture as consumed, whether it stepped or not.
 */
package app.menu.filter;

import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.binding.FilterListBinding;
import app.magnifier.preview2.PreviewModePresenter;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.menu.FilterMenu;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

import kotlin.jvm.internal.Intrinsics;

public final class FilterGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Selects the branch in every callback: 0 for the filter menu, any other value for the preview
     * presenter; target must be of the matching type or the casts in onScroll fail.
     */
    public final int mode;
    public final Object target;

    public FilterGestureListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        // Both branches do the same: reject a null event and return false, leaving the press
        // unconsumed.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return false;
            default:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return false;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Only the second event is checked; flings are left unhandled in both modes.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(motionEvent2, "e2");
                return false;
            default:
                Intrinsics.checkNotNullParameter(motionEvent2, "e2");
                return false;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        // No action in either mode beyond the null check, as in onShowPress and onSingleTapUp.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return;
            default:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        int horizontal;
        Float startX;
        switch (mode) {
            case 0:
                // Only the second event must be non-null; a null first event skips stepping but
                // still returns true.
                Intrinsics.checkNotNullParameter(motionEvent2, "e2");
                if (motionEvent != null) {
                    // forward is true when the finger moved left or not at all along x; e.g. start
                    // x 400 and current x 250 give -150, which is forward.
                    boolean forward = motionEvent2.getX() - motionEvent.getX() <= 0.0f;
                    FilterMenu filterMenu = (FilterMenu) target;
                    // One step per gesture: after a step, scrollHandled is set, and later onScroll
                    // calls skip this block while it stays true.
                    if (!filterMenu.scrollHandled) {
                        FilterListBinding filterListBinding = filterMenu.viewBinding;
                        // An unset binding throws instead of being skipped; the list steps only
                        // while it is VISIBLE.
                        if (filterListBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        } else if (filterListBinding.filterList.getVisibility() == View.VISIBLE) {
                            FilterListBinding filterListBinding2 = filterMenu.viewBinding;
                            if (filterListBinding2 != null) {
                                filterListBinding2.filterList.stepSelection(forward);
                                filterMenu.scrollHandled = true;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                throw null;
                            }
                        }
                    }
                }
                return true;
            default:
                Intrinsics.checkNotNullParameter(motionEvent2, "e2");
                // Moves with more than one finger are ignored but still reported as handled.
                if (motionEvent2.getPointerCount() <= 1) {
                    PreviewModePresenter previewModePresenter = (PreviewModePresenter) target;
                    Magnifier magnifier = (Magnifier) previewModePresenter.context;
                    magnifier.getClass();
                    // Swipe threshold in pixels, read from a dimension resource on each call.
                    float dimension = magnifier.getResources().getDimension(2131099873);
                    float x = motionEvent2.getX();
                    if (motionEvent != null) {
                        startX = Float.valueOf(motionEvent.getX());
                    } else {
                        startX = null;
                    }
                    // Unlike mode 0, a null first event throws here instead of being skipped.
                    if (startX == null) {
                        throw new NullPointerException("Motion event 1 must not be null");
                    }
                    float dx = x - motionEvent.getX();
                    float dy = motionEvent2.getY() - motionEvent.getY();
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);
                    boolean forward = false;
                    // A strictly larger |dx| means horizontal, so a diagonal with equal moves on
                    // both axes counts as vertical.
                    if (absDx > absDy) {
                        horizontal = 1;
                    } else {
                        horizontal = 0;
                    }
                    // forward means left on the horizontal axis or up on the vertical one, since
                    // screen y grows downward; zero movement also counts as forward.
                    if (horizontal != 0 ? dx <= 0.0f : dy <= 0.0f) {
                        forward = true;
                    }
                    // A long horizontal swipe counts in portrait, a long vertical one in landscape.
                    swipeCheck: {
                        // Breaking out of the block leads to the step below; each return true ends
                        // the callback without a step. Example with a 100 px threshold in
                        // portrait: dx -180 and dy 30 are horizontal, 180 > 100, so it breaks out
                        // and steps forward; the same swipe in landscape falls through and
                        // returns.
                        if (horizontal != 0 && Math.abs(dx) > dimension) {
                            Magnifier magnifier2 = (Magnifier) previewModePresenter.context;
                            magnifier2.getClass();
                            if (magnifier2.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                break swipeCheck;
                            }
                        }
                        // Reached by a short horizontal swipe, a long horizontal one outside
                        // portrait, or any vertical one; only a vertical swipe beyond the
                        // threshold goes on.
                        if (horizontal != 0 || !(Math.abs(dy) > dimension)) {
                            return true;
                        }
                        Magnifier magnifier3 = (Magnifier) previewModePresenter.context;
                        magnifier3.getClass();
                        if (magnifier3.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            return true;
                        }
                    }
                    // active limits each gesture to one step, as scrollHandled does in mode 0;
                    // while it is set, qualifying swipes do nothing.
                    if (!previewModePresenter.active) {
                        ControlPanelBinding controlPanelBinding = ((PreviewModeView) previewModePresenter.view).mViewBinding;
                        if (controlPanelBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        // The list is reached through the view's control panel binding and then
                        // its filter menu's binding; if either is unset, the call throws.
                        FilterListBinding filterListBinding3 = controlPanelBinding.filterMenu.viewBinding;
                        if (filterListBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        filterListBinding3.filterList.stepSelection(forward);
                        previewModePresenter.active = true;
                    }
                }
                return true;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return;
            default:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return false;
            default:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return false;
        }
    }
}
