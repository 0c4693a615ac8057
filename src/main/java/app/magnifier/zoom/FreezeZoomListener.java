package app.magnifier.zoom;

import app.animation.ProgressChangeListener;

/**
 * What FreezeImageView tells its host (FreezeModeView): slider progress changes, and the zoom
 * factor reached by a gesture on the image, so the zoom slider follows the image.
 */
public interface FreezeZoomListener extends ProgressChangeListener {

    void setZoomLevel(float zoom);
}
