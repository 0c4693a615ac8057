package app.magnifier.preview2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.feature.DeviceFlags;

import com.sec.android.app.magnifier.R;
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/**
 * End of the panel's expand animation (kind 1). When the panel was collapsed while the 200 ms
 * expand ran (back, a tap outside, or the 50 ms collapse on pause), the expand's last frames would
 * leave the backdrop (divider) at its expanded height: it is put back to the collapsed height.
 */
public final class PreviewAnimationListener extends AnimatorListenerAdapter {

    public final PreviewModeView view;
    public final int kind;

    public PreviewAnimationListener(PreviewModeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.panelState == PanelState.EXPANDED) {
            return;
        }
        int id = DeviceFlags.isTablet ? R.dimen.magnifier_control_panel_divider_size_fold : R.dimen.magnifier_control_panel_divider_size;
        View divider = view.mViewBinding.divider;
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        params.height = (int) view.getResources().getDimension(id);
        divider.setLayoutParams(params);
    }
}
