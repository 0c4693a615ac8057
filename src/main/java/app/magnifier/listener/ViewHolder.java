package app.magnifier.listener;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one image view and one text view. Both fields stay null until the caller sets them.
 */
public final class ViewHolder {
    public ImageView imageView;
    public TextView textView;
}
