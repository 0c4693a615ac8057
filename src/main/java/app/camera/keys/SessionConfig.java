package app.camera.keys;

import android.graphics.ImageFormat;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * The outputs of one capture session: the preview Surface (made by MagnifierRenderer from its
 * SurfaceTexture) and a YUV image reader of the chosen reader size. CameraController makes a new
 * one for each preview size and releases it in stopEngine.
 */
public final class SessionConfig {
    /** Images taken from the reader and not yet handed on; cleared when the engine stops. */
    public final List<Image> frames = new ArrayList<>();
    public final ImageReader reader;
    /** Set by the renderer before CREATE_SESSION is queued; the repeating request targets it. */
    public Surface previewSurface;

    public SessionConfig(PreviewSizeConfig sizes) {
        Size readerSize = sizes.readerSize;
        this.reader = ImageReader.newInstance(readerSize.getWidth(), readerSize.getHeight(), ImageFormat.YUV_420_888, 2);
    }

    /** The session's outputs: the preview surface (once set) and the reader's surface. */
    public List<OutputConfiguration> getSurfaces() {
        List<OutputConfiguration> outputs = new ArrayList<>();
        if (previewSurface != null) {
            outputs.add(new OutputConfiguration(previewSurface));
        }
        outputs.add(new OutputConfiguration(reader.getSurface()));
        return outputs;
    }
}
