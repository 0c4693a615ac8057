package app.magnifier.preview2;

import android.view.View;

import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;

/**
 * Listener whose clicks do nothing beyond reading a constant.
 */
public final class PreviewEmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        final int DEFAULT_STATE = PreviewModeView.DEFAULT_STATE;
    }
}
