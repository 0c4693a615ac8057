/*
 * Turns taps, flings and scrolls into magnifier actions, in one of two modes chosen by classId.
 * For classId 0 a vertical fling or drag changes the zoom progress through the Magnifier, and a
 * single tap sets the AE/AF point and focus area on the live preview, adjusted for screen
 * rotation. For a frozen image, a double tap toggles between 3x zoom and no zoom, and a one-finger
 * scroll pans the image matrix while keeping the bitmap edges from moving into the view. State is
 * read from and written to the owner's views and bindings; this class keeps only classId and
 * owner.
 */
package app.magnifier.listener;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import analytics.AnalyticsConfig;
import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.binding.MainMenuBinding;
import app.magnifier.preview.PreviewController;
import app.magnifier.preview2.PreviewModePresenter;
import app.magnifier.preview2.PreviewPresenter;
import app.magnifier.util.SALogUtil;
import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.view.freezemode.FreezeImageView;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;
import events.SALogEvent;
import kotlin.jvm.internal.Intrinsics;
import app.animation.ProgressChangeListener;
import salog.SALogHelper;

/**
 * Shared gesture listener: classId 0 serves a PinchZoomListener, and other values serve a
 * FreezeImageView held in owner. Each callback casts owner to the type its branch expects, so a
 * mismatched classId fails with ClassCastException.
 */
public final class MagnifierGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int classId;
    public final Object owner;

    public MagnifierGestureListener(int classId, Object owner) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Only classId 1 acts on a double tap, and both paths return the base listener's result.
        switch (this.classId) {
            case 1:
                Intrinsics.checkNotNullParameter(e, "e");
                ProgressChangeListener progressChangeListener = ((FreezeImageView) this.owner).progressChangeListener;
                Intrinsics.checkNotNull(progressChangeListener);
                FreezeModeView freezeModeView = (FreezeModeView) progressChangeListener;
                MainMenuBinding mainMenuBinding = freezeModeView.binding;
                if (mainMenuBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                // Slider progress 0 means no zoom, so a double tap zooms to 3x; any other progress
                // resets the image to 1x and the level to 0.
                if (mainMenuBinding.zoomSlider.getProgress() == 0) {
                    MainMenuBinding mainMenuBinding2 = freezeModeView.binding;
                    if (mainMenuBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                    // Image scale and slider level are set together so the slider keeps matching
                    // the image.
                    mainMenuBinding2.freezeImage.zoomTo(3.0f);
                    freezeModeView.setZoomLevel(3.0f);
                } else {
                    MainMenuBinding mainMenuBinding3 = freezeModeView.binding;
                    if (mainMenuBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                    mainMenuBinding3.freezeImage.zoomTo(1.0f);
                    freezeModeView.setZoomLevel(0.0f);
                }
                return super.onDoubleTap(e);
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.classId) {
            case 0:
                Intrinsics.checkNotNullParameter(e2, "e2");
                // Only fast, mostly vertical flings count: more than 1000 in speed and faster
                // vertically than horizontally; true is returned even when the fling is ignored.
                if (Math.abs(velocityY) > 1000.0f && Math.abs(velocityY) > Math.abs(velocityX)) {
                    ((Magnifier) ((PinchZoomListener) this.owner).context).adjustZoomProgress(500, -velocityY);
                }
                return true;
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;
        switch (this.classId) {
            case 0:
                Intrinsics.checkNotNullParameter(e2, "e2");
                // Scrolls of 5 or less vertically are ignored, and true is returned either way.
                if (-5.0f > distanceY || distanceY > 5.0f) {
                    // Only mostly vertical drags change zoom; the raw distanceY goes to
                    // adjustZoomProgress with step 100.
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {
                        ((Magnifier) ((PinchZoomListener) this.owner).context).adjustZoomProgress(100, distanceY);
                    }
                    return true;
                }
                return true;
            default:
                // Panning for the frozen image; e1 is required to be non-null here.
                Intrinsics.checkNotNullParameter(e2, "e2");
                Intrinsics.checkNotNull(e1);
                // Multi-finger moves are left to scaling, and panning also waits while the scale
                // detector or the view is scaling.
                if (e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
                    FreezeImageView freezeImageView = (FreezeImageView) this.owner;
                    ScaleGestureDetector scaleGestureDetector = freezeImageView.scaleGestureDetector;
                    Intrinsics.checkNotNull(scaleGestureDetector);
                    if (!scaleGestureDetector.isInProgress() && !freezeImageView.isScaling) {
                        // Clamp the horizontal scroll so the bitmap edges stay within the view
                        RectF bitmapRect = freezeImageView.getBitmapRect();
                        if (bitmapRect != null) {
                            // If the bitmap is no wider than the view there is nowhere to pan
                            // horizontally.
                            if (bitmapRect.right - bitmapRect.left <= freezeImageView.getWidth()) {
                                distanceX = 0.0f;
                            } else if (e2.getX() - e1.getX() > 0.0f) {
                                float left = bitmapRect.left;
                                if (!(left > 0.0f)) {
                                    // If the move would push the left edge past 0, distanceX
                                    // becomes left so the edge lands on 0; e.g. left -30 and
                                    // distanceX -50 gives distanceX -30 and left 0.
                                    if (left - distanceX > 0.0f) {
                                        distanceX = left;
                                    }
                                } else {
                                    distanceX = 0.0f;
                                }
                            } else {
                                // Finger moving left: the right edge must not move inside the
                                // view's right side.
                                float right = bitmapRect.right;
                                if (!(right < freezeImageView.getWidth())) {
                                    // E.g. width 1000, right 1020, distanceX 40 would leave right
                                    // at 980, so distanceX becomes 20 and right lands on 1000.
                                    if (bitmapRect.right - distanceX <= freezeImageView.getWidth()) {
                                        distanceX = Math.abs(right - freezeImageView.getWidth());
                                    }
                                } else {
                                    distanceX = 0.0f;
                                }
                            }
                        } else {
                            distanceX = 0.0f;
                        }
                        // Clamp the vertical scroll the same way
                        RectF bitmapRect2 = freezeImageView.getBitmapRect();
                        if (bitmapRect2 != null) {
                            // The vertical clamp mirrors the horizontal one using top, bottom and
                            // the view height.
                            if (bitmapRect2.bottom - bitmapRect2.top <= freezeImageView.getHeight()) {
                                distanceY = 0.0f;
                            } else if (e2.getY() - e1.getY() > 0.0f) {
                                float top = bitmapRect2.top;
                                if (!(top > 0.0f)) {
                                    if (top - distanceY > 0.0f) {
                                        distanceY = top;
                                    }
                                } else {
                                    distanceY = 0.0f;
                                }
                            } else {
                                float bottom = bitmapRect2.bottom;
                                // With offset 0 the bottom checks match the right edge checks.
                                float offset = 0;
                                if (!(bottom + offset < freezeImageView.getHeight())) {
                                    if (bitmapRect2.bottom - distanceY + offset <= freezeImageView.getHeight()) {
                                        distanceY = Math.abs((bottom - freezeImageView.getHeight()) + offset);
                                    }
                                } else {
                                    distanceY = 0.0f;
                                }
                            }
                        } else {
                            distanceY = 0.0f;
                        }
                        // Distances are negated because the gesture distance is the scroll amount,
                        // opposite to the content's movement.
                        freezeImageView.translateMatrix.postTranslate(-distanceX, -distanceY);
                        freezeImageView.setImageMatrix(freezeImageView.getImageViewMatrix());
                        freezeImageView.isTranslated = true;
                        freezeImageView.invalidate();
                        // The result is whatever the base listener returns for the clamped
                        // distances; a gesture that does not pan returns false.
                        handled = super.onScroll(e1, e2, distanceX, distanceY);
                    }
                }
                return handled;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (this.classId) {
            case 0:
                Intrinsics.checkNotNullParameter(e, "e");
                Magnifier magnifier = (Magnifier) ((PinchZoomListener) this.owner).context;
                magnifier.getClass();
                // A missing preview presenter throws rather than ignoring the tap.
                PreviewModePresenter previewModePresenter = magnifier.previewPresenter;
                if (previewModePresenter != null) {
                    // The tap is logged for analytics before any checks, so it is counted even
                    // when no focus change follows.
                    AnalyticsConfig analyticsConfig = SALogHelper.createLog("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0003", "SALogUtil");
                    SALogHelper.sendLog(new SALogEvent(1), SALogUtil.screenId, "0003", analyticsConfig);
                    PreviewModeView previewModeView = (PreviewModeView) previewModePresenter.view;
                    previewModeView.getClass();
                    PreviewPresenter previewPresenter = previewModeView.mPresenter;
                    if (previewPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                        throw null;
                    }
                    // The focus point moves only when the presenter reports it is initialized and
                    // the camera is not restricted.
                    if (((PreviewModePresenter) previewPresenter).checkInitialized("touch AeAf") && !((Magnifier) previewModeView.callback).cameraRestricted) {
                        ControlPanelBinding controlPanelBinding = previewModeView.mViewBinding;
                        if (controlPanelBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        int width = controlPanelBinding.getRoot().getWidth();
                        // The AE/AF group's horizontal limit is updated to the control panel width
                        // on every tap.
                        controlPanelBinding.aeAfGroup.maxX = width;
                        // Only a visible preview and an ACTION_UP event move the focus point.
                        if (previewModeView.getVisibility() == View.VISIBLE && e.getAction() == MotionEvent.ACTION_UP) {
                            Rect rect = new Rect();
                            ControlPanelBinding controlPanelBinding2 = previewModeView.mViewBinding;
                            if (controlPanelBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                throw null;
                            }
                            controlPanelBinding2.divider.getGlobalVisibleRect(rect);
                            // Touches on the divider do not move the AE/AF point
                            if (!(e.getX() >= rect.left) || !(e.getX() <= rect.right) || !(e.getY() >= rect.top) || !(e.getY() <= rect.bottom)) {
                                // The touch point is rotated into the preview's frame; rotations
                                // other than 90 and -90 use it unchanged.
                                int rotation = previewModeView.screenRotation;
                                if (rotation != -90) {
                                    if (rotation != 90) {
                                        ControlPanelBinding controlPanelBinding3 = previewModeView.mViewBinding;
                                        if (controlPanelBinding3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                            throw null;
                                        }
                                        // No rotation: the raw touch point goes to both the AE/AF
                                        // group and the focus area.
                                        int touchX = (int) e.getX();
                                        int touchY = (int) e.getY();
                                        controlPanelBinding3.aeAfGroup.handleTouch(touchX, touchY);
                                        PreviewController previewController = previewModeView.mSettingUpdater;
                                        if (previewController != null) {
                                            int focusX = (int) e.getX();
                                            int focusY = (int) e.getY();
                                            View rootView = previewModeView.getRootView();
                                            Intrinsics.checkNotNullExpressionValue(rootView, "getRootView(...)");
                                            previewController.setFocusArea(rootView, focusX, focusY);
                                            break;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mSettingUpdater");
                                            throw null;
                                        }
                                    } else {
                                        ControlPanelBinding controlPanelBinding4 = previewModeView.mViewBinding;
                                        if (controlPanelBinding4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                            throw null;
                                        }
                                        // Rotation 90: x becomes width minus y and y becomes x;
                                        // e.g. width 1080 and touch (200, 300) gives (780, 200).
                                        int touchX = previewModeView.getWidth() - ((int) e.getY());
                                        int touchY = (int) e.getX();
                                        controlPanelBinding4.aeAfGroup.handleTouch(touchX, touchY);
                                        PreviewController previewController2 = previewModeView.mSettingUpdater;
                                        if (previewController2 != null) {
                                            int focusX = previewModeView.getWidth() - ((int) e.getY());
                                            int focusY = (int) e.getX();
                                            View rootView2 = previewModeView.getRootView();
                                            Intrinsics.checkNotNullExpressionValue(rootView2, "getRootView(...)");
                                            previewController2.setFocusArea(rootView2, focusX, focusY);
                                            break;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mSettingUpdater");
                                            throw null;
                                        }
                                    }
                                } else {
                                    ControlPanelBinding controlPanelBinding5 = previewModeView.mViewBinding;
                                    if (controlPanelBinding5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                        throw null;
                                    }
                                    // Rotation -90: x becomes y and y becomes height minus x; e.g.
                                    // height 1920 and touch (200, 300) gives (300, 1720).
                                    int touchX = (int) e.getY();
                                    int touchY = previewModeView.getHeight() - ((int) e.getX());
                                    controlPanelBinding5.aeAfGroup.handleTouch(touchX, touchY);
                                    PreviewController previewController3 = previewModeView.mSettingUpdater;
                                    if (previewController3 != null) {
                                        int focusX = (int) e.getY();
                                        int focusY = previewModeView.getHeight() - ((int) e.getX());
                                        View rootView3 = previewModeView.getRootView();
                                        Intrinsics.checkNotNullExpressionValue(rootView3, "getRootView(...)");
                                        previewController3.setFocusArea(rootView3, focusX, focusY);
                                        break;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mSettingUpdater");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreviewPresenter");
                    throw null;
                }
                // All classId 0 paths that do not throw reach the true return below, whether or
                // not focus moved.
                break;
            default:
                return super.onSingleTapUp(e);
        }
        return true;
    }
}
