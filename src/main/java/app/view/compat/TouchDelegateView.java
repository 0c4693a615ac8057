/*
 * A TouchDelegate that also exposes the view it forwards touches to, as the same object passed to
 * the constructor.
 */
package app.view.compat;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchDelegateView extends TouchDelegate {

    public final View delegateView;

    public TouchDelegateView(Rect rect, View view) {
        super(rect, view);
        this.delegateView = view;
    }
}
