package app.tags;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import com.sec.android.app.magnifier.Magnifier;
import com.sec.android.app.magnifier.surface.GLSurfaceTextureView;

import magnifier.render.CapturedFrame;
import magnifier.render.MagnifierRenderer;

/**
 * Holds the camera preview's surfaces for Magnifier: the GL view (as surfaceView and as
 * textureView, the frame listener), the preview size chosen in initMagnifierActivity, and the
 * SurfaceTexture and preview Surface that MagnifierRenderer.onSurfaceChanged creates. It hands the
 * renderer its host and the frame holder that a capture fills.
 */
public final class SurfaceManager {
    public final GLSurfaceTextureView surfaceView;
    public final GLSurfaceTextureView textureView;
    public Size previewSize;
    public SurfaceTexture surfaceTexture;
    public Surface previewSurface;

    public SurfaceManager(Magnifier magnifier, GLSurfaceTextureView view) {
        this.surfaceView = view;
        this.textureView = view;
        MagnifierRenderer renderer = view.renderer;
        renderer.magnifierHost = magnifier;
        renderer.frameHolder = new CapturedFrame();
    }
}
