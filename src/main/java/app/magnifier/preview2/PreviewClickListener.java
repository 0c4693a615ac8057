/*
 * Runs one of several button actions on a PreviewModeView, picked by an actionId fixed at
 * construction; the clicked View passed in is ignored. Ids 0, 1 and 4 first need the view's
 * presenter to pass checkInitialized and the Magnifier callback to report no camera restriction;
 * otherwise they return with no change. Id 1 is the capture path: it hides panels, sends screen
 * events, turns the torch off, stores a rotation, queues the shutter sound on the audio manager's
 * executor, dispatches SHUTTER and marks the renderer for capture. The other ids step zoom or a
 * slider and set the preview state. A null mPresenter, mViewBinding, floatingPresenter or
 * surfaceManager throws UninitializedPropertyAccessException.
 */
package app.magnifier.preview2;

import app.magnifier.binding.ControlPanelBinding;
import app.magnifier.binding.MainLayoutBinding;
import app.feature.DeviceFlags;
import floating.FloatingPresenter;
import app.log.LogUtil;
import kotlin.Pair;
import magnifier.MagnifierEvent;
import app.magnifier.audio.ShutterType;
import magnifier.render.MagnifierRenderer;
import app.glance.widget.SoundLoader;
import app.glance.widget.SoundPlayer;
import app.tags.SurfaceManager;
import app.magnifier.util.SALogUtil;
import app.magnifier.util.ShutterSoundPolicy;

import android.content.Context;
import android.view.Display;
import android.view.View;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.audio.AudioManagerImpl;
import com.sec.android.app.magnifier.surface.GLSurfaceTextureView;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

import java.util.concurrent.ThreadPoolExecutor;

public final class PreviewClickListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch: 0 light, 1 capture, 2 and 3 coarse zoom, 4 filter, 5 and 6 the
     * first slider; 7 and every other value, negatives included, step the second slider.
     */
    public final int actionId;
    /**
     * The view every branch works on; the View argument of onClick is never read.
     */
    public final PreviewModeView view;

    public PreviewClickListener(PreviewModeView view, int actionId) {
        this.actionId = actionId;

        this.view = view;
    }

    @Override
    public final void onClick(View view) {

        final PreviewModeView previewModeView = this.view;

        switch (actionId) {
            case 0: {
                // Throws if the stored view is null, before any branch-specific work.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                PreviewPresenter presenter = previewModeView.mPresenter;
                if (presenter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                    throw null;
                }
                // The cast assumes the view's presenter is a PreviewModePresenter.
                // checkInitialized logs the caller text and fails while no setting updater is set.
                if (!((PreviewModePresenter) presenter).checkInitialized("light button click") || ((Magnifier) previewModeView.callback).cameraRestricted) {
                    return;
                }
                ControlPanelBinding binding = previewModeView.mViewBinding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                View lightButton = binding.galleryIcon;
                // The selection is read before toggleTorch runs, so the text follows the
                // pre-toggle state: both variants start with the same resource string, and the
                // second string differs for unselected and selected.
                lightButton.setContentDescription(!lightButton.isSelected() ? previewModeView.getResources().getString(2131689553) + " " + previewModeView.getResources().getString(2131689576) : previewModeView.getResources().getString(2131689553) + " " + previewModeView.getResources().getString(2131689575));
                // Only non-tablet devices re-lay out the rotated panels.
                if (!DeviceFlags.isTablet) {
                    previewModeView.layoutRotatedPanels();
                }
                previewModeView.toggleTorch(true);
                // The flash popup reads the icon's selection, so it is shown once the torch has
                // toggled ("Flash On" after turning it on).
                previewModeView.setPreviewState(1);
                return;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                PreviewPresenter presenter = previewModeView.mPresenter;
                if (presenter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                    throw null;
                }
                // A failed check or a restricted camera ends the click with nothing hidden or
                // logged.
                if (((PreviewModePresenter) presenter).checkInitialized("freeze button click")) {
                    Magnifier magnifier = (Magnifier) previewModeView.callback;
                    if (!magnifier.cameraRestricted) {
                        // On tablets this runs before the panels are hidden: it turns on SALogUtil
                        // debugging and stores the floating menu's position pair as
                        // SALogUtil.touchOffset.
                        if (DeviceFlags.isTablet) {
                            FloatingPresenter floatingPresenter = previewModeView.floatingPresenter;
                            if (floatingPresenter == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("floatingPresenter");
                                throw null;
                            }
                            SALogUtil.debugEnabled = true;
                            Pair<Float, Float> menuPositions = floatingPresenter.floatingView.getMenuPositions();
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuPositions, "menuPositions");
                            SALogUtil.touchOffset = menuPositions;
                        }
                        ControlPanelBinding binding = previewModeView.mViewBinding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        // INVISIBLE hides the exposure and panel areas but keeps their layout
                        // space.
                        binding.exposureLayout.setVisibility(View.INVISIBLE);
                        binding = previewModeView.mViewBinding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        binding.panelLayout.setVisibility(View.INVISIBLE);
                        // Only the null check matters here; the presenter value is not used
                        // afterwards.
                        if (previewModeView.mPresenter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                            throw null;
                        }
                        // Both screen events are sent in this order on every accepted capture,
                        // including one that stops below for lack of a preview frame.
                        SALogUtil.sendScreenEvent("0015");
                        SALogUtil.sendScreenEvent("3024");
                        binding = previewModeView.mViewBinding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        // A selected galleryIcon means the torch was turned on through the light
                        // branch, so it is switched off before the frame is captured.
                        if (binding.galleryIcon.isSelected()) {
                            previewModeView.toggleTorch(false);
                        }
                        SurfaceManager surfaceManager = magnifier.surfaceManager;
                        if (surfaceManager == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSurfaceManager");
                            throw null;
                        }
                        GLSurfaceTextureView gLSurfaceTextureView = (GLSurfaceTextureView) surfaceManager.textureView;
                        // From here on the steps need a preview frame; the hiding, events and
                        // torch step above have already run when this returns.
                        if (!gLSurfaceTextureView.getMPreviewFrameAvailable()) {
                            LogUtil.log(magnifier.logger, "Shutter button is triggered before preview is available");
                            return;
                        }
                        // Near upside-down orientations keep rotation 2
                        int rotation = 2;
                        int orientation = magnifier.lastOrientation;
                        // The display rotation is used only outside 155 to 205: lastOrientation
                        // 180 keeps 2, while 90 or 210 takes getRotation() from the display, which
                        // must not be null.
                        if (155 > orientation || orientation >= 206) {
                            Display defaultDisplay = magnifier.getDisplay();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(defaultDisplay);
                            rotation = defaultDisplay.getRotation();
                        }
                        // The rotation is stored on the Magnifier before the sound, the dispatch
                        // and the capture request.
                        magnifier.lastRotation = rotation;
                        AudioManagerImpl audioManagerImpl = magnifier.audioManager;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(audioManagerImpl);
                        // This path always uses the single-shutter situation for logging.
                        ShutterType shutterType = ShutterType.SINGLE_SHUTTER;
                        ThreadPoolExecutor executor = audioManagerImpl.executor;
                        // With no executor, only the sound is skipped; dispatch and the capture
                        // request still run.
                        if (executor == null) {
                            LogUtil.logWarning(AudioManagerImpl.logger, "isPlaySoundAvailable : Queue is not running.");
                        } else {
                            // A first stream id of 0 queues a SoundLoader ahead of the player.
                            if (audioManagerImpl.streamIdsByType[0] == 0) {
                                executor.execute(new SoundLoader(audioManagerImpl));
                            }
                            ThreadPoolExecutor threadPoolExecutor = audioManagerImpl.executor;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(threadPoolExecutor);
                            Context applicationContext = audioManagerImpl.magnifierContext.getApplicationContext();
                            ShutterSoundPolicy.logSituation(shutterType);
                            // The player gets the volume that ShutterSoundPolicy derives for the
                            // application context.
                            threadPoolExecutor.execute(new SoundPlayer(audioManagerImpl, ShutterSoundPolicy.getSituationVolume(applicationContext)));
                        }
                        magnifier.launchManager.dispatch(MagnifierEvent.SHUTTER);
                        MagnifierRenderer magnifierRenderer = magnifier.renderer;
                        // With no renderer, no size is recorded and no capture is requested.
                        if (magnifierRenderer != null) {
                            MainLayoutBinding mainLayoutBinding = magnifier.binding;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(mainLayoutBinding);
                            View cameraPreview = mainLayoutBinding.surfaceView;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraPreview, "cameraPreview");
                            // The renderer gets the preview view's current pixel size, then its
                            // captureRequested flag is set.
                            magnifierRenderer.viewWidth = cameraPreview.getWidth();
                            magnifierRenderer.viewHeight = cameraPreview.getHeight();
                            magnifierRenderer.captureRequested = true;
                        }
                    }
                }
                return;
            }
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                previewModeView.stepZoomCoarse(true);
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                previewModeView.stepZoomCoarse(false);
                return;
            case 4: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                PreviewPresenter presenter = previewModeView.mPresenter;
                if (presenter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                    throw null;
                }
                // Same guard as the light branch, with its own caller text for the log.
                if (!((PreviewModePresenter) presenter).checkInitialized("filter button click") || ((Magnifier) previewModeView.callback).cameraRestricted) {
                    return;
                }
                ControlPanelBinding binding = previewModeView.mViewBinding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                // The argument follows the expandableSlider visibility: true when it is VISIBLE
                // (0) and false otherwise.
                previewModeView.setExpanded(binding.expandableSlider.getVisibility() == View.VISIBLE);
                return;
            }
            // Ids 5 and 6 step the first slider up or down and set preview state 2.
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                previewModeView.stepFirstSlider(true);
                previewModeView.setPreviewState(2);
                return;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                previewModeView.stepFirstSlider(false);
                previewModeView.setPreviewState(2);
                return;
            // Id 7 and the default step the second slider and set preview state 3.
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                previewModeView.stepSecondSlider(true);
                previewModeView.setPreviewState(3);
                return;
            // Any id other than 0 to 7 lands here.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewModeView, "this$0");
                previewModeView.stepSecondSlider(false);
                previewModeView.setPreviewState(3);
                return;
        }
    }
}
