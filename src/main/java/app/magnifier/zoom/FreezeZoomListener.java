package app.magnifier.zoom;

import app.animation.ProgressChangeListener;

/**
 * The host FreezeImageView tells about zoom changes (FreezeModeView): it is kept as the image's
 * progress listener, and the gesture listeners cast it back to FreezeModeView.
 */
public interface FreezeZoomListener extends ProgressChangeListener {
}
