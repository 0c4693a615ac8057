/*
 * Runs the freeze-mode screen: a still bitmap shown in the freezeImage view, plus a zoom slider,
 * side and mode layouts, and buttons wired to listeners from the freeze package. Zoom moves both
 * ways. Slider progress becomes an image scale in onProgressChanged, while setZoomLevel moves the
 * slider to match a given factor without echoing the change back. Volume keys step the same
 * slider, and releasing the back key hands dismissal to the presenter, which setPresenter must
 * supply first. Each interaction re-arms one delayed hide task on the main-thread handler, so the
 * side controls stay up for three seconds after the last one.
 */
package com.sec.android.app.magnifier.view.freezemode;

import app.image.FreezeBitmapInfo;

import app.magnifier.binding.MainMenuBinding;

import app.magnifier.context.MagnifierContext;

import app.log.Logger;

import app.freeze.FreezeClickListener;
import app.freeze.FreezeContract;
import app.freeze.FreezeHost;
import app.freeze.FreezeLongClickListener;
import app.freeze.FreezePresenter;
import app.freeze.FreezeTouchListener;
import app.freeze.AutoHideRunnable;

import app.animation.BaseSlider;

import app.animation.ProgressChangeListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.ui.FloatingView;

import salog.SALogHelper;
import magnifier.MagnifierEvent;
import events.SALogEvent;
import analytics.AnalyticsConfig;
import floating.FloatingPresenter;
import base.PresenterBase;
import app.glance.widget.DispatchRunnable;
import app.magnifier.touch.FloatingViewTouchListener;
import app.magnifier.util.SALogUtil;
import app.feature.DeviceFlags;
import app.magnifier.zoom.FreezeZoomListener;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the host the freeze presenter talks to (freeze view, toast handler, image), as the zoom
 * listener of its own freezeImage, and as the listener of its own zoom slider.
 */
public final class FreezeModeView extends FrameLayout implements FreezeHost, FreezeZoomListener, ProgressChangeListener {
    public final MainMenuBinding binding;
    public static final int DEFAULT_VALUE = 0;
    public AutoHideRunnable freezeListener;
    /**
     * Assigned only when DeviceFlags.isTablet is true during construction, and onKeyUp reads it
     * only under the same flag.
     */
    public FloatingPresenter floatingPresenter;
    public int mode;

    /**
     * A single main-looper handler that runs the hide task and is also handed out as the toast
     * handler.
     */
    public final Handler mainHandler;
    /**
     * The constructing context itself, cast here, so construction fails with a ClassCastException
     * unless the context is a MagnifierContext; stepZoomCoarse further casts it to Magnifier.
     */
    public final MagnifierContext activity;

    // Hides the side controls again after a period without interaction.
    public final DispatchRunnable hideControlsRunnable;
    /**
     * Stays unset until setPresenter runs; the back-key paths throw an uninitialized-property
     * exception if a key arrives before then.
     */
    public FreezeContract presenter;

    public final Logger logger = new Logger("FreezeModeView");

    /**
     * Both arguments must be non-null; the Kotlin intrinsics throw at once otherwise.
     */
    public FreezeModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.activity = (MagnifierContext) context;
        // The hide task is created before anything is posted so that the constructor and
        // showControls share the same instance, which lets removeCallbacks find and cancel it.
        DispatchRunnable dispatchRunnable = new DispatchRunnable(2, this);
        this.hideControlsRunnable = dispatchRunnable;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper);
        // Inflates with attachToRoot true, so the menu's views become children of this FrameLayout
        // and the binding fields point at them.
        MainMenuBinding mainMenuBinding = MainMenuBinding.inflate(inflater, this, true);
        Intrinsics.checkNotNullExpressionValue(mainMenuBinding, "inflate(...)");
        this.binding = mainMenuBinding;
        // Range 0 to 51 with discrete steps; applyRange runs after all three fields are set. Under
        // the mapping in onProgressChanged, 51 gives the largest scale, 51 / 10 + 0.1 = 5.2.
        BaseSlider zoomSlider = this.binding.zoomSlider;
        zoomSlider.minValue = 0;
        zoomSlider.maxValue = 51;
        zoomSlider.continuous = false;
        zoomSlider.applyRange();
        MainMenuBinding mainMenuBinding2 = this.binding;
        if (mainMenuBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding2.zoomSlider.setLevelVisibility(false);
        MainMenuBinding mainMenuBinding3 = this.binding;
        if (mainMenuBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // From here on, slider changes reach onProgressChanged; setZoomLevel briefly undoes this
        // registration.
        mainMenuBinding3.zoomSlider.setProgressChangeListener(this);
        MainMenuBinding mainMenuBinding4 = this.binding;
        if (mainMenuBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding4.freezeImage.setFreezeZoomListener(this);
        Handler handler = this.mainHandler;
        Intrinsics.checkNotNull(handler);
        // Queues the hide task 1 ms after construction, so the side controls get hidden almost at
        // once until showControls reposts it.
        handler.postDelayed(dispatchRunnable, 1L);
        MainMenuBinding mainMenuBinding5 = this.binding;
        if (mainMenuBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // One listener class serves all five buttons, told apart by its index: 0 close, 1
        // zoom-out, 2 zoom-in, 3 capture, 4 flash.
        mainMenuBinding5.closeButton.setOnClickListener(new FreezeClickListener(this, 0));
        MainMenuBinding mainMenuBinding6 = this.binding;
        if (mainMenuBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding6.zoomOutButton.setOnClickListener(new FreezeClickListener(this, 1));
        MainMenuBinding mainMenuBinding7 = this.binding;
        if (mainMenuBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding7.zoomInButton.setOnClickListener(new FreezeClickListener(this, 2));
        MainMenuBinding mainMenuBinding8 = this.binding;
        if (mainMenuBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding8.captureButton.setOnClickListener(new FreezeClickListener(this, 3));
        MainMenuBinding mainMenuBinding9 = this.binding;
        if (mainMenuBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding9.flashButton.setOnClickListener(new FreezeClickListener(this, 4));
        MainMenuBinding mainMenuBinding10 = this.binding;
        if (mainMenuBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Only capture and flash get long-click and touch listeners, indexed 0 and 1 within each
        // listener class.
        mainMenuBinding10.captureButton.setOnLongClickListener(new FreezeLongClickListener(this, 0));
        MainMenuBinding mainMenuBinding11 = this.binding;
        if (mainMenuBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding11.flashButton.setOnLongClickListener(new FreezeLongClickListener(this, 1));
        MainMenuBinding mainMenuBinding12 = this.binding;
        if (mainMenuBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding12.captureButton.setOnTouchListener(new FreezeTouchListener(this, 0));
        MainMenuBinding mainMenuBinding13 = this.binding;
        if (mainMenuBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        mainMenuBinding13.flashButton.setOnTouchListener(new FreezeTouchListener(this, 1));
        // Tablets also get a floating menu. Touches on shutterLayout go to a touch listener built
        // from the new presenter and the floatingView.
        if (DeviceFlags.isTablet) {
            MainMenuBinding mainMenuBinding14 = this.binding;
            if (mainMenuBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            FloatingView floatingMenu = mainMenuBinding14.floatingView;
            Intrinsics.checkNotNullExpressionValue(floatingMenu, "floatingMenu");
            FloatingPresenter floatingPresenter = new FloatingPresenter(floatingMenu);
            this.floatingPresenter = floatingPresenter;
            MainMenuBinding mainMenuBinding15 = this.binding;
            if (mainMenuBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            View dragButtonContainer = mainMenuBinding15.shutterLayout;
            Intrinsics.checkNotNullExpressionValue(dragButtonContainer, "dragButtonContainer");
            dragButtonContainer.setOnTouchListener(new FloatingViewTouchListener(floatingPresenter, mainMenuBinding15.floatingView));
        }
    }

    /**
     * Moves the slider ten steps, clamped to 0..50. For example, 45 going up becomes 55 and is cut
     * to 50, and 7 going down becomes -3 and is raised to 0. It then reports a large-tick event to
     * the launch manager and sends analytics event 0018.
     */
    public final void stepZoomCoarse(boolean zoomIn) {
        if (zoomIn) {
            MainMenuBinding mainMenuBinding = this.binding;
            if (mainMenuBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            BaseSlider baseSlider = mainMenuBinding.zoomSlider;
            int progress = baseSlider.getProgress() + 10;
            if (progress > 50) {
                progress = 50;
            }
            baseSlider.setProgress(progress);
        } else {
            MainMenuBinding mainMenuBinding2 = this.binding;
            if (mainMenuBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            BaseSlider baseSlider = mainMenuBinding2.zoomSlider;
            int progress = baseSlider.getProgress() - 10;
            if (progress < 0) {
                progress = 0;
            }
            baseSlider.setProgress(progress);
        }
        // Needs the context to be a Magnifier, not just a MagnifierContext, or this cast throws.
        Magnifier magnifier = (Magnifier) this.activity;
        magnifier.launchManager.handleEvent(MagnifierEvent.ZOOM_SLIDER_LARGE_TICK);
        AnalyticsConfig analyticsConfig = SALogHelper.logSend("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0018", "SALogUtil");
        SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0018", analyticsConfig);
    }

    /**
     * Single-step version for the volume keys: one step either way, clamped to 0..100. It sends
     * the same 0018 analytics event as stepZoomCoarse but no large-tick event.
     */
    public final void stepZoomFine(boolean zoomIn) {
        if (zoomIn) {
            MainMenuBinding mainMenuBinding = this.binding;
            if (mainMenuBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            BaseSlider baseSlider = mainMenuBinding.zoomSlider;
            int progress = baseSlider.getProgress() + 1;
            if (progress > 100) {
                progress = 100;
            }
            baseSlider.setProgress(progress);
        } else {
            MainMenuBinding mainMenuBinding2 = this.binding;
            if (mainMenuBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            BaseSlider baseSlider = mainMenuBinding2.zoomSlider;
            int progress = baseSlider.getProgress() - 1;
            if (progress < 0) {
                progress = 0;
            }
            baseSlider.setProgress(progress);
        }
        AnalyticsConfig analyticsConfig = SALogHelper.logSend("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0018", "SALogUtil");
        SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0018", analyticsConfig);
    }

    /**
     * Keeps the slider in step with a zoom factor supplied from outside, then shows the side
     * controls and restarts their hide timer.
     */
    public final void setZoomLevel(float zoomFactor) {
        MainMenuBinding mainMenuBinding = this.binding;
        if (mainMenuBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Detach the listener so moving the slider does not feed back into the image zoom.
        mainMenuBinding.zoomSlider.setProgressChangeListener(null);
        // The inverse of the slider's mapping (progress / 10 + 0.1), rounded to the nearest step.
        // For example, 2.7 gives progress 26 and 1.5 gives 14. Factors up to 1.3 are forced to 0
        // by the check below.
        int progress = Math.round((zoomFactor - 0.1f) * 10);
        if (10 * zoomFactor <= 13.0f) {
            progress = 0;
        }
        MainMenuBinding mainMenuBinding2 = this.binding;
        if (mainMenuBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Runs while the listener is detached, so onProgressChanged does not fire and re-scale the
        // image.
        mainMenuBinding2.zoomSlider.setProgress(progress);
        MainMenuBinding mainMenuBinding3 = this.binding;
        if (mainMenuBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Must come after setProgress. Restoring the listener first would route this programmatic
        // move back into the image scale.
        mainMenuBinding3.zoomSlider.setProgressChangeListener(this);
        showControls(1);
    }

    /**
     * A value of 0 shows modeLayout and hides sideLayout; any other value does the reverse. In
     * both cases the pending hide is cancelled and reposted with a 3000 ms delay, so only one is
     * ever queued. For example, touches at 0 s and 2 s lead to a single hide at 5 s.
     */
    public final void showControls(int controls) {
        Handler handler = this.mainHandler;
        Intrinsics.checkNotNull(handler);
        DispatchRunnable dispatchRunnable = this.hideControlsRunnable;
        // removeCallbacks targets just this runnable, so other messages on the shared handler,
        // such as toasts, are left alone.
        handler.removeCallbacks(dispatchRunnable);
        if (controls == 0) {
            MainMenuBinding mainMenuBinding = this.binding;
            if (mainMenuBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            mainMenuBinding.sideLayout.setVisibility(View.INVISIBLE);
            MainMenuBinding mainMenuBinding2 = this.binding;
            if (mainMenuBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            mainMenuBinding2.modeLayout.setVisibility(View.VISIBLE);
        } else {
            MainMenuBinding mainMenuBinding3 = this.binding;
            if (mainMenuBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            mainMenuBinding3.modeLayout.setVisibility(View.INVISIBLE);
            MainMenuBinding mainMenuBinding4 = this.binding;
            if (mainMenuBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            mainMenuBinding4.sideLayout.setVisibility(View.VISIBLE);
        }
        Handler handler2 = this.mainHandler;
        Intrinsics.checkNotNull(handler2);
        handler2.postDelayed(dispatchRunnable, 3000L);
    }

    /**
     * Swaps the zoomInButton's drawable between two resources, depending on the saved flag.
     */
    public final void setFreezeIcon(boolean saved) {
        if (saved) {
            MainMenuBinding mainMenuBinding = this.binding;
            if (mainMenuBinding != null) {
                mainMenuBinding.zoomInButton.setImageResource(2131165294);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        MainMenuBinding mainMenuBinding2 = this.binding;
        if (mainMenuBinding2 != null) {
            mainMenuBinding2.zoomInButton.setImageResource(2131165293);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    /**
     * Returns the freezeImage view as the host's freeze view.
     */
    @Override
    public View getFreezeView() {
        MainMenuBinding mainMenuBinding = this.binding;
        if (mainMenuBinding != null) {
            FreezeImageView freezeViewPort = mainMenuBinding.freezeImage;
            Intrinsics.checkNotNullExpressionValue(freezeViewPort, "freezeViewPort");
            return freezeViewPort;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    // Magnifier knows the binding as mViewBinding.
    public final MainMenuBinding getMViewBinding() {
        return this.binding;
    }

    public final Logger getTAG() {
        return this.logger;
    }

    /**
     * Hands out the same main-thread handler the hide task uses.
     */
    @Override
    public Handler getToastHandler() {
        Handler handler = this.mainHandler;
        Intrinsics.checkNotNull(handler);
        return handler;
    }

    /**
     * Maps progress to scale as progress / 10 + 0.1, floored at 1.0. For example, 0 gives 0.1 and
     * 8 gives 0.9, both raised to 1.0, while 26 gives 2.7. Analytics event 0019 is sent before the
     * scale is applied, on every change the slider reports.
     */
    @Override
    public final void onProgressChanged(int progress) {
        AnalyticsConfig analyticsConfig = SALogHelper.logSend("sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0019", "SALogUtil");
        SALogHelper.sendEvent(new SALogEvent(1), SALogUtil.screenId, "0019", analyticsConfig);
        float scale = (progress / 10.0f) + 0.1f;
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        MainMenuBinding mainMenuBinding = this.binding;
        if (mainMenuBinding != null) {
            mainMenuBinding.freezeImage.setScale(scale);
            showControls(1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    /**
     * Returning false while hidden lets the key go on to other handlers. When visible, the back
     * and volume keys are consumed here and other keys fall through to the FrameLayout default.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        // Key down only shows the toolbar; the dismiss happens on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FreezeContract presenter = this.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
            // Reaches the toolbar through the presenter's view field, cast to FreezeModeView,
            // rather than through this.binding.
            MainMenuBinding mainMenuBinding = ((FreezeModeView) ((FreezePresenter) presenter).view).binding;
            if (mainMenuBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            mainMenuBinding.toolbarLayout.setVisibility(View.VISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            stepZoomFine(true);
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        } else {
            stepZoomFine(false);
            return true;
        }
    }

    /**
     * Volume keys are consumed on release as well, so that neither half of the key pair reaches
     * other handlers.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) ? true : super.onKeyUp(keyCode, event);
        }
        // On tablets, the floating menu's position is saved into SALogUtil.touchOffset and
        // debugEnabled is cleared before dismissing.
        if (DeviceFlags.isTablet) {
            FloatingPresenter floatingPresenter = this.floatingPresenter;
            if (floatingPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("floatingPresenter");
                throw null;
            }
            SALogUtil.debugEnabled = false;
            Pair<Float, Float> menuPositions = floatingPresenter.floatingView.getMenuPositions();
            Intrinsics.checkNotNullParameter(menuPositions, "menuPositions");
            SALogUtil.touchOffset = menuPositions;
        }
        // A presenter must be set by now, or this throws instead of dismissing.
        FreezeContract presenter = this.presenter;
        if (presenter != null) {
            ((FreezePresenter) presenter).dismissFreezeMode();
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        throw null;
    }

    /**
     * The bitmap must be non-null. The display rotation, one of the four Surface rotation
     * constants, indexes rotationDegrees, and % 360 keeps the stored angle within 0..359.
     * getDisplay needs the view to be attached to a window.
     */
    @Override
    public void setFreezeImage(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        MainMenuBinding mainMenuBinding = this.binding;
        if (mainMenuBinding != null) {
            int rotation = SALogUtil.rotationDegrees[mainMenuBinding.freezeImage.getDisplay().getRotation()].intValue();
            FreezeBitmapInfo freezeBitmapInfo = new FreezeBitmapInfo();
            freezeBitmapInfo.bitmap = bitmap;
            freezeBitmapInfo.rotation = rotation % 360;
            mainMenuBinding.freezeImage.setImageInfo(freezeBitmapInfo, false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * Rejects null, then stores the presenter used by the back-key paths.
     */
    public void setPresenter(FreezeContract presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    /**
     * Accepts the base type but casts it, so passing anything other than a FreezeContract throws a
     * ClassCastException.
     */
    public void setPresenter(PresenterBase presenterBase) {
        setPresenter((FreezeContract) presenterBase);
    }
}
