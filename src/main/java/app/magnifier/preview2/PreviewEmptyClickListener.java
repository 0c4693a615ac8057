package app.magnifier.preview2;

import android.view.View;

/**
 * Listener whose clicks do nothing.
 */
public final class PreviewEmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
