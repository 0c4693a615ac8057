package magnifier.render;

import app.camera.CameraController;
import app.math.RequestId;
import app.math.RequestQueueController;
import app.camera.keys.SessionConfig;
import app.glance.widget.DispatchRunnable;
import app.magnifier.context.MagnifierContext;
import app.magnifier.preview.PreviewController;
import app.magnifier.preview2.PreviewModePresenter;
import app.magnifier.preview.SettingKey;
import app.tags.SurfaceManager;
import app.log.LogTag;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import com.sec.android.app.magnifier.Magnifier;

import java.nio.IntBuffer;
import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * {@link MagnifierRenderer} is a renderer for the {@link Magnifier} screen.
 * It supports some of graphics transformations.
 */
public final class MagnifierRenderer implements GLSurfaceView.Renderer {
    /** The surface texture that receives the camera preview frames. */
    public SurfaceTexture surfaceTexture;

    /** The texture id to be used for the shader. */
    public int textureId;

    /** The filter to be applied to the camera image,
     * brightness, contrast, filter type, rotation angle. */
    public FilterProgram effectProgram;

    /** The width of the view. */
    public int viewWidth;

    /** The height of the view. */
    public int viewHeight;

    /** Whether the preview is ready. */
    public boolean previewReady;

    /** Whether the current screen capture is requested by the user. */
    public boolean captureRequested;

    /** A host {@link MagnifierContext} to update the UI or capture the camera preview. */
    public MagnifierContext magnifierHost;

    /** A simple class to share the frame bitmap between UI thread and GL thread. */
    public CapturedFrame frameHolder;

    /**
     * Called whenever the surface state changes,
     * such as the orientation or width/height change.
     * @param gl The object to handle the drawing between different
     *           surfaces and contexts.
     * @param width The new width, in pixels, of the surface.
     * @param height The new height, in pixels, of the surface.
     */
    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        // The width and height of the viewport information is specified here.
        GLES20.glViewport(0, 0, width, height);
        // The host must be a Magnifier, because the camera state used below is read from that
        // class; the cast and requireNonNull fail at once otherwise.
        Magnifier magnifier = (Magnifier) Objects.requireNonNull(magnifierHost);
        // The texture for the camera preview is only created
        // while the camera has not been started yet.
        if (!magnifier.cameraActive) {
            // This block runs only until the camera starts, so later size or orientation changes
            // only reset the viewport and keep the existing texture and program.
            int[] texture = new int[1];
            // Texture is always created from OpenGL side.
            GLES20.glGenTextures(1, texture, 0);
            // Camera frames arrive as an external OES texture, so it is bound and sampled with
            // GL_TEXTURE_EXTERNAL_OES rather than GL_TEXTURE_2D.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
            // Texture Settings
            GLES20.glTexParameterf(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MIN_FILTER,
                    GL10.GL_LINEAR
            );
            GLES20.glTexParameterf(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MAG_FILTER,
                    GL10.GL_LINEAR
            );
            // External textures allow only clamp-to-edge wrapping.
            GLES20.glTexParameteri(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_S,
                    GL10.GL_CLAMP_TO_EDGE
            );
            GLES20.glTexParameteri(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_T,
                    GL10.GL_CLAMP_TO_EDGE
            );
            textureId = texture[0];
            // The program has to be built here, on the GL thread with its context current, because
            // its constructor compiles shaders.
            effectProgram = new FilterProgram(texture[0]);
            // Sets the clear color to opaque black.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            // We configure a SurfaceTexture on the created texture
            // and start the camera preview on it.
            if (!magnifier.cameraRestricted) {
                SurfaceManager surfaceManager = magnifier.surfaceManager;
                MagnifierRenderer renderer = Objects.requireNonNull(magnifier.renderer);
                SurfaceTexture cameraTexture = new SurfaceTexture(textureId);
                surfaceManager.surfaceTexture = cameraTexture;
                // The frame listener is attached before any camera request is posted, so the first
                // frame already reaches the view.
                cameraTexture.setOnFrameAvailableListener(
                        surfaceManager.textureView);
                SurfaceTexture managedTexture = surfaceManager.surfaceTexture;
                renderer.surfaceTexture = managedTexture;
                Objects.requireNonNull(managedTexture);
                Size previewSize = Objects.requireNonNull(surfaceManager.previewSize);
                // Camera output into this texture follows its default buffer size, so the preview
                // size is set before the Surface is made from it.
                managedTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                surfaceManager.previewSurface =
                        new Surface(surfaceManager.surfaceTexture);
                CameraController cameraController = magnifier.cameraController;
                if (cameraController != null) {
                    // The surface has to be in the session config before CREATE_SESSION is
                    // handled, which is why it is stored before the requests are posted.
                    Surface previewSurface = Objects.requireNonNull(
                            magnifier.surfaceManager.previewSurface);
                    SessionConfig sessionConfig = cameraController.sessionConfig;
                    sessionConfig.previewSurface = previewSurface;
                }
                CameraController requestController = magnifier.cameraController;
                if (requestController != null) {
                    RequestQueueController requestQueue = requestController.requestQueue;
                    // The requests are queued in order: open, then create the session, then start
                    // the preview, as each step needs the one before.
                    requestQueue.addRequestWithParam(RequestId.OPEN_CAMERA, 0);
                    requestQueue.addRequest(RequestId.CREATE_SESSION);
                    requestQueue.addRequest(RequestId.START_PREVIEW);
                }
                // This is set only when the camera is enabled, so while it is disabled the block
                // above runs again on every surface change.
                magnifier.cameraActive = true;
                PreviewModePresenter previewPresenter = magnifier.previewPresenter;
                PreviewController settingsManager = Objects.requireNonNull(magnifier.previewSettings);
                // The saved color mode is applied again once the preview has started.
                int colorMode = settingsManager.settings.getInt(SettingKey.CURRENT_COLOR_MODE);
                previewPresenter.view.setColorMode(colorMode);
                // The new filter program draws the stored colour mode, brightness and contrast.
                settingsManager.updateColorFilter();
            }
        }
    }

    /**
     * Called when the surface is created or recreated.
     * @param gl The GL interface.
     * @param config The EGLConfig of the created surface.
     */
    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {

    }

    /**
     * Called when a new frame needs to be drawn.
     * If the captureRequested is true, creates a bitmap from the GL surface
     * and hands it over to the UI thread.
     * @param gl The GL interface.
     */
    @Override
    public void onDrawFrame(final GL10 gl) {
        final MagnifierContext magnifier = magnifierHost;
        // Drawing is skipped while a capture is pending, and the readback below runs instead.
        if (previewReady && !captureRequested) {
            // Clears the surface buffers and window background
            // for this redraw.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            final SurfaceTexture texture = surfaceTexture;
            // The surface texture must exist once previewReady is set, and updateTexImage must run
            // on this GL thread, whose context owns textureId.
            Objects.requireNonNull(texture);
            // Gets the latest image from the camera stream.
            texture.updateTexImage();
            if (effectProgram != null) {
                // The image is turned by the display rotation;
                // an upside-down display keeps the angle at zero.
                Float angle;
                // A null host gives a null angle, which requireNonNull rejects, so the host must
                // be set before the first preview frame.
                if (magnifier != null) {
                    Display display = Objects.requireNonNull(((Magnifier) magnifier).getDisplay());
                    int rotation = display.getRotation();
                    float degrees = 0.0f;
                    if (rotation == Surface.ROTATION_90) {
                        degrees = 90.0f;
                    } else if (rotation == Surface.ROTATION_270) {
                        degrees = 270.0f;
                    }
                    angle = degrees;
                } else {
                    angle = null;
                }
                effectProgram.rotation = Objects.requireNonNull(angle);
            }
            // Perform filtering on screen using the shader.
            if (effectProgram != null) {
                // The handle of the shader program.
                GLES20.glUseProgram(effectProgram.programId);
                // Index value of the vertex value.
                effectProgram.positionLocation =
                        GLES20.glGetAttribLocation(effectProgram.programId, "position");
                // Locations are looked up by name on every frame, so these names must match the
                // shader sources in FilterProgram; an unknown name gives -1.
                effectProgram.texCoordLocation =
                        GLES20.glGetAttribLocation(effectProgram.programId,
                                "inputTextureCoordinate");
                // A handle to an external texture object.
                effectProgram.textureLocation =
                        GLES20.glGetUniformLocation(effectProgram.programId,
                                "s_texture");
                // A shader pointers to get filters,
                // brightness and contrast of the shader program.
                effectProgram.typeLocation =
                        GLES20.glGetUniformLocation(effectProgram.programId, "type");
                effectProgram.brightnessLocation =
                        GLES20.glGetUniformLocation(effectProgram.programId, "brightness");
                effectProgram.contrastLocation =
                        GLES20.glGetUniformLocation(effectProgram.programId, "contrast");
                effectProgram.rotationLocation =
                        GLES20.glGetUniformLocation(effectProgram.programId, "rotationA");
                // The position of the vertex is assigned.
                GLES20.glEnableVertexAttribArray(effectProgram.positionLocation);
                // Each vertex is two floats with an 8-byte stride (2 × 4 bytes), and GL reads this
                // direct buffer at draw time.
                GLES20.glVertexAttribPointer(
                        effectProgram.positionLocation,
                        2,
                        GLES20.GL_FLOAT, false,
                        effectProgram.vertexStride,
                        effectProgram.vertexBuffer
                );
                // Use the prepared texture and set it to the texture unit.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                // Unit 0 bound here must match the value 0 given to s_texture below.
                GLES20.glBindTexture(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        effectProgram.textureId
                );
                // Tell the texture uniform sampler to use this texture in the shader
                // by binding to texture unit 0.
                GLES20.glUniform1i(effectProgram.textureLocation, 0);
                // The texture filter applied to the shader is assigned.
                GLES20.glUniform1i(effectProgram.typeLocation, effectProgram.filterType);
                GLES20.glUniform1f(
                        effectProgram.brightnessLocation,
                        effectProgram.brightness);
                GLES20.glUniform1f(effectProgram.contrastLocation,
                        effectProgram.contrast);
                // The rotation is in degrees, and the vertex shader converts it with radians().
                GLES20.glUniform1f(effectProgram.rotationLocation, effectProgram.rotation);
                // The vertex value is passed to the vertex attribute value
                // and declared as assignable.
                GLES20.glEnableVertexAttribArray(effectProgram.texCoordLocation);
                GLES20.glVertexAttribPointer(
                        effectProgram.texCoordLocation,
                        2,
                        GLES20.GL_FLOAT, false,
                        effectProgram.vertexStride,
                        effectProgram.texCoordBuffer
                );
                // Six indices draw the two triangles of the full-screen quad.
                GLES20.glDrawElements(
                        GLES20.GL_TRIANGLES,
                        effectProgram.indices.length,
                        GLES20.GL_UNSIGNED_SHORT,
                        effectProgram.indexBuffer
                );
                // Disables the vertex attribute arrays again.
                GLES20.glDisableVertexAttribArray(effectProgram.positionLocation);
                GLES20.glDisableVertexAttribArray(effectProgram.texCoordLocation);
            }
        }
        if (captureRequested) {
            // Reads the current frame back, flips it vertically and
            // swaps red and blue to get ARGB pixels for the bitmap.
            final int width = viewWidth;
            final int height = viewHeight;
            // viewWidth and viewHeight must be positive here, because with either at zero
            // createBitmap throws IllegalArgumentException, which is not a GLException.
            final int[] pixels = new int[width * height];
            final int[] colors = new int[width * height];
            IntBuffer bytes = IntBuffer.wrap(pixels);
            bytes.position(0);
            Bitmap bitmap = null;
            try {
                // GL returns rows bottom-up, and on a little-endian device each RGBA pixel read
                // into an int is 0xAABBGGRR.
                gl.glReadPixels(
                        0, 0, width, height, GL10.GL_RGBA,
                        GL10.GL_UNSIGNED_BYTE, bytes);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int pix = pixels[y * width + x];
                        // Red and blue bytes swap while alpha and green stay, so 0xFF0000FF
                        // (opaque red as read) becomes 0xFF000000 | 0x00FF0000 | 0x00 =
                        // 0xFFFF0000. The mask drops the sign bits of the signed shift.
                        int pb = (pix >> 16) & 0xFF;
                        int pr = (pix << 16) & 0x00FF0000;
                        int pix1 = (pix & 0xFF00FF00) | pr | pb;
                        // Row y is written to row height - y - 1 to flip the image, so with height
                        // 480 row 0 becomes row 479.
                        colors[(height - y - 1) * width + x] = pix1;
                    }
                }
                bitmap = Bitmap.createBitmap(
                        colors, width, height, Bitmap.Config.ARGB_8888
                );
            } catch (GLException ex) {
                // If the read fails the bitmap stays null, and that null is still stored and
                // dispatched.
                Log.e(LogTag.TAG, "createBitmapFromGLSurface: " + ex.getMessage(), ex);
            }
            // frameHolder must be set before a capture is requested. The bitmap is written here on
            // the GL thread and then passed to the UI thread.
            frameHolder.bitmap = bitmap;
            // We send the image to UI Thread.
            if (magnifier != null) {
                ((Magnifier) magnifier).runOnUiThread(new DispatchRunnable(1, this));
            }
        }
    }

}
