/*
 * Hides parts of a PreviewModeView's control binding when run, choosing them by an actionId fixed
 * at construction. Each access re-reads the view's mViewBinding and throws
 * UninitializedPropertyAccessException while it is null.
 */
package app.magnifier.preview2;

import app.magnifier.binding.ControlPanelBinding;

import android.view.View;

import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/**
 * Hiding runnable chosen by actionId. Id 0 makes the panel, exposure and bottom layouts INVISIBLE,
 * and any other id hides only the zoom hint (zoomLayout). INVISIBLE keeps each area's layout space.
 */
public final class PreviewHideRunnable implements Runnable {

    /**
     * Only 0 selects the three-area hide. Any other value, negative included, hides only
     * zoomLayout.
     */
    public final int actionId;
    public final PreviewModeView view;

    public PreviewHideRunnable(PreviewModeView view, int actionId) {
        this.actionId = actionId;

        this.view = view;
    }

    @Override
    public final void run() {
        // Throws when the stored view is null, before the binding is read.
        PreviewModeView view = this.view;

        switch (actionId) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "this$0");
                ControlPanelBinding binding = view.mViewBinding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                binding.panelLayout.setVisibility(View.INVISIBLE);
                // The binding is re-read and checked before each of the three hides, so the order
                // is panel, then exposure, then bottom.
                binding = view.mViewBinding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                binding.exposureLayout.setVisibility(View.INVISIBLE);
                binding = view.mViewBinding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                binding.bottomLayout.setVisibility(View.INVISIBLE);
                return;
            }
            // Reached for every actionId except 0.
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "this$0");
                ControlPanelBinding binding = view.mViewBinding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                binding.zoomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
