package floating;

import android.view.View;

import app.magnifier.view.OrientationAwareView;

import com.sec.android.app.magnifier.ui.FloatingView;

/**
 * Presenter of a tablet floating menu (FloatingView). The drag listener keeps the finger's offset
 * here; the views call it whenever the menu's position or size changes, so the menu always ends
 * up inside its drag bounds.
 */
public final class FloatingPresenter {
    public final FloatingView floatingView;
    public final OrientationAwareView orientationView;
    public float touchOffsetX;
    public float touchOffsetY;

    /** Only tablets create one, so the menu (hidden in the layouts) is shown here. */
    public FloatingPresenter(FloatingView floatingView) {
        this.floatingView = floatingView;
        this.orientationView = floatingView;
        floatingView.setVisibility(View.VISIBLE);
    }

    /**
     * After the menu was placed (a stored position restored), pull it back inside its bounds once
     * it is laid out.
     */
    public final void onPositionChanged() {
        floatingView.post(floatingView::keepInBounds);
    }

    /** The panel around the menu is expanding or collapsing: re-check the bounds after layout. */
    public final void refresh() {
        floatingView.post(floatingView::keepInBounds);
    }

    /** The menu goes back to its resting state: fully opaque, inside its bounds. */
    public final void collapse() {
        floatingView.setAlpha(1.0f);
        floatingView.post(floatingView::keepInBounds);
    }

    /** The preview panel collapses (on pause or a tap outside): same as collapse. */
    public final void hide() {
        collapse();
    }
}
