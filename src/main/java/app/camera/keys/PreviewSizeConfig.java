package app.camera.keys;

import android.util.Size;

/**
 * The stream sizes chosen for the capture session: the preview (PRIVATE) stream drawn by the GL
 * renderer and the YUV stream of the session's image reader. Magnifier picks one size that both
 * formats support and passes it for both.
 */
public final class PreviewSizeConfig {
    public final Size previewSize;
    public final Size readerSize;

    public PreviewSizeConfig(Size previewSize, Size readerSize) {
        this.previewSize = previewSize;
        this.readerSize = readerSize;
    }
}
