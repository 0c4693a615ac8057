package com.sec.android.app.magnifier.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import magnifier.render.MagnifierRenderer;

/**
 * The camera preview view of the main layout: a GLSurfaceView (OpenGL ES 2) that owns the
 * MagnifierRenderer and draws only when asked. It listens to the camera SurfaceTexture: each new
 * frame marks the preview available (the shutter waits for that) and requests a redraw.
 */
public final class GLSurfaceTextureView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener {
    public final MagnifierRenderer renderer = new MagnifierRenderer();
    /** True once a camera frame has arrived since the preview was last reset. */
    private volatile boolean mPreviewFrameAvailable;

    public GLSurfaceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Frames drive the drawing: onFrameAvailable asks for each redraw.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public boolean getMPreviewFrameAvailable() {
        return mPreviewFrameAvailable;
    }

    public void setMPreviewFrameAvailable(boolean available) {
        mPreviewFrameAvailable = available;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        mPreviewFrameAvailable = true;
        renderer.previewReady = true;
        requestRender();
    }
}
