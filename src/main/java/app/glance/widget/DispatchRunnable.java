/*
 * Bundles several unrelated audio and freeze-mode jobs behind one Runnable so each can be posted
 * to a handler or thread. The job is picked by an integer and its receiver is passed untyped. Job
 * 1 scales the renderer's captured frame to the preview surface and gives it to the freeze view.
 * On tablets it also moves the floating menu. It then shows the freeze container, hides the
 * preview and clears the renderer's capture flag.
 */
package app.glance.widget;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.magnifier.binding.MainLayoutBinding;
import app.magnifier.binding.MainMenuBinding;
import app.feature.DeviceFlags;
import floating.FloatingPresenter;
import app.freeze.FreezePresenter;
import app.magnifier.context.MagnifierContext;
import magnifier.render.MagnifierRenderer;
import app.magnifier.util.SALogUtil;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.audio.AudioManagerImpl;
import com.sec.android.app.magnifier.view.freezemode.FreezeModeView;

/**
 * Runs one of several unrelated jobs picked by taskId (0 sound pool, 1 show the captured frame,
 * 2 hide the freeze hint; the library cases 3-11 are in DispatchRunnableLibrary.java). The
 * target must be the type that case casts to, or run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values with no matching case fall through the switch, so run does nothing.
     */
    public final int taskId;
    public final Object target;

    public DispatchRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // Delegates to AudioManagerImpl's static initializer, passing the manager as its
                // receiver.
                AudioManagerImpl.initSoundPool((AudioManagerImpl) this.target);
                return;
            case 1:
                MagnifierRenderer renderer = (MagnifierRenderer) this.target;
                Intrinsics.checkNotNullParameter(renderer, "this$0");
                MagnifierContext magnifierContext = renderer.magnifierHost;
                // The host context and the captured bitmap must both be set by the time this runs,
                // or checkNotNull throws.
                Intrinsics.checkNotNull(magnifierContext);
                Bitmap bitmap = renderer.frameHolder.bitmap;
                Intrinsics.checkNotNull(bitmap);
                // The host is expected to be the Magnifier itself; any other MagnifierContext
                // fails here with ClassCastException.
                Magnifier magnifier = (Magnifier) magnifierContext;
                FreezePresenter freezePresenter = magnifier.freezePresenter;
                // An unset freeze presenter throws as an uninitialized property rather than
                // skipping the job.
                if (freezePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFreezePresenter");
                    throw null;
                }
                MainLayoutBinding mainLayoutBinding = magnifier.binding;
                Intrinsics.checkNotNull(mainLayoutBinding);
                int width = mainLayoutBinding.surfaceView.getWidth();
                MainLayoutBinding mainLayoutBinding2 = magnifier.binding;
                Intrinsics.checkNotNull(mainLayoutBinding2);
                // Stretches the frame to the surface's current size without keeping aspect ratio;
                // for example, a 1920x1080 frame on a 1080x2220 surface becomes 1080x2220.
                // Filtering is off, so pixels are sampled rather than smoothed, and a zero-sized
                // surface makes this throw.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, mainLayoutBinding2.surfaceView.getHeight(), false);
                Intrinsics.checkNotNullExpressionValue(scaledBitmap, "createScaledBitmap(...)");
                freezePresenter.view.setFreezeImage(scaledBitmap);
                FreezePresenter freezePresenter2 = magnifier.freezePresenter;
                if (freezePresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFreezePresenter");
                    throw null;
                }
                // The presenter's view must be a FreezeModeView for the tablet menu step below.
                FreezeModeView view = (FreezeModeView) freezePresenter2.view;
                // Fails with NullPointerException here if the presenter holds no view.
                view.getClass();
                boolean isTablet = DeviceFlags.isTablet;
                if (isTablet) {
                    FloatingPresenter floatingPresenter = view.floatingPresenter;
                    if (floatingPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("floatingPresenter");
                        throw null;
                    }
                    // The first value of SALogUtil.touchOffset becomes the menu's x and the second
                    // its y, and the presenter is then told the position changed.
                    Pair<Float, Float> menuPositions = SALogUtil.touchOffset;
                    float fX = menuPositions.getFirst().floatValue();
                    float fY = menuPositions.getSecond().floatValue();
                    View menuView = floatingPresenter.floatingView;
                    menuView.setX(fX);
                    menuView.setY(fY);
                    floatingPresenter.onPositionChanged();
                }
                MainLayoutBinding mainLayoutBinding3 = magnifier.binding;
                Intrinsics.checkNotNull(mainLayoutBinding3);
                // The container is shown only after the frozen image has been set.
                mainLayoutBinding3.freezeModeView.setVisibility(View.VISIBLE);
                // The live preview is hidden only after the freeze view is visible.
                magnifier.setPreviewHidden(true);
                MagnifierRenderer currentRenderer = magnifier.renderer;
                // With no renderer there is no capture flag to reset, so the job ends here.
                if (currentRenderer == null) {
                    return;
                }
                currentRenderer.captureRequested = false;
                return;
            case 2:
                FreezeModeView freezeModeView = (FreezeModeView) this.target;
                Intrinsics.checkNotNullParameter(freezeModeView, "this$0");
                // Both hint layouts need the view's binding; a null binding throws before either
                // one is hidden.
                MainMenuBinding mainMenuBinding = freezeModeView.binding;
                if (mainMenuBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                // Hidden with INVISIBLE, so the hint keeps its layout space, unlike GONE.
                mainMenuBinding.sideLayout.setVisibility(View.INVISIBLE);
                MainMenuBinding mainMenuBinding2 = freezeModeView.binding;
                if (mainMenuBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                // The mode layout is hidden the same way as the side layout.
                mainMenuBinding2.modeLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
