/*
 * A SurfaceView that owns the rear camera preview. The constructor opens the camera and registers
 * for surface callbacks. surfaceCreated attaches the preview display. surfaceChanged applies 16:9
 * preview and picture sizes, antibanding and continuous focus, starts the preview and sets the
 * display rotation, and surfaceDestroyed releases the camera. mCameraDevice stays null when
 * opening fails and is cleared when attaching the display fails, so later steps return early.
 * Unrecoverable failures post a message with what -1 to the handler passed in, and onMeasure sizes
 * the view to the same 16:9 ratio.
 */
package com.sec.android.app.magnifier;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sec.android.seccamera.SecCamera;

import java.io.IOException;
import java.util.List;

class MagnifierSurface extends SurfaceView implements SurfaceHolder.Callback {

    public static final String TAG = "MagnifierSurface";

    /**
     * Target width-to-height ratio for onMeasure. It matches the ratio used to choose preview and
     * picture sizes.
     */
    private double mAspectRatio = WIDE_SCREEN_RATIO;
    /**
     * Tile sizes that onMeasure rounds each side up to. At 1, the rounding leaves sizes unchanged.
     */
    private int mHorizontalTileSize = 1;
    private int mVerticalTileSize = 1;

    private Context mContext;
    private Magnifier mActivityContext;
    /**
     * Null until the camera opens and again after release. Each method here checks it before use.
     */
    public SecCamera mCameraDevice;
    public static final int REAR_CAMERA_ID = 0;
    public static final double WIDE_SCREEN_RATIO = 16.0 / 9.0;
    public static final double NORMAL_RATIO = 4.0 / 3.0;

    protected int mRetry = 0;
    public static final int OPEN_RETRY_NUMBER = 0;
    private Handler mHandler;
    /**
     * A single instance, registered when the camera opens and cleared on release.
     */
    private final ErrorCallback mErrorCallback = new ErrorCallback();

    public MagnifierSurface(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        mContext = context;
        // The context must be the Magnifier activity; otherwise this cast throws
        // ClassCastException.
        mActivityContext = (Magnifier)mContext;

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Opening in the constructor means the camera is ready before the surface callbacks
        // arrive. On failure, the handler has already been notified.
        getCameraInstance();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        if (mCameraDevice != null) {
            try {
                mCameraDevice.setPreviewDisplay(holder);
            } catch (IOException exception) {
                Log.e(TAG, "setPreviewDisplay failed", exception);
                // Releasing and clearing here makes surfaceChanged return early instead of
                // starting a preview with no display.
                mCameraDevice.release();
                mCameraDevice = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d(TAG, "surfaceChanged");

        if (mCameraDevice == null) {
            return;
        }
        
        SecCamera.Parameters parameters = mCameraDevice.getParameters();
        if (parameters == null) {
            return;
        }
        
        List<SecCamera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<SecCamera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        if (supportedPreviewSizes == null || supportedPictureSizes == null) {
            Log.e(TAG, "supported preview or capture size is null");
            return;
        }

        // Both sizes are chosen for 16:9, and a null result keeps the camera's current size.
        SecCamera.Size optimalPreviewSize = Util.getOptimalPreviewSize(mActivityContext, supportedPreviewSizes, WIDE_SCREEN_RATIO);

        if (optimalPreviewSize != null) {
            parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
        }

        SecCamera.Size optimalPictureSize = Util.getOptimalPictureSize(supportedPictureSizes, WIDE_SCREEN_RATIO);

        if (optimalPictureSize != null) {
            parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
        }

        // The antibanding mode is supplied by the activity.
        parameters.setAntibanding(mActivityContext.getAntiBanding());

        parameters.setFocusMode("continuous-picture");

        // All parameter changes are applied in one call before the preview starts.
        mCameraDevice.setParameters(parameters);

        try {
            mCameraDevice.startPreview();
        } catch(Exception e) {
            Log.e(TAG, "cannot start preview. critical exception occured.");
            // A message with what -1 tells the handler's owner that the camera is unusable. The
            // display orientation is not set in this case.
            mHandler.obtainMessage(-1).sendToTarget();
            return;
        }
        setCameraDisplayOrientation();
    }

    /**
     * Returns the existing camera if one is already open. Otherwise it opens one and, on failure,
     * notifies the handler and returns null. The error callback is registered again on each
     * successful call.
     */
    public SecCamera getCameraInstance() {
        Log.d(TAG, "getCameraInstance");
        if (mCameraDevice == null) {
            try {
                mCameraDevice = SecCamera.open();
            } catch (Exception e) {
                mRetry++;
                if (mCameraDevice == null && mRetry < OPEN_RETRY_NUMBER) {
                    getCameraInstance();
                }
                if (mCameraDevice != null) {
                    return mCameraDevice;
                } else {
                    Log.e(TAG, "service cannot connect. critical exception occured.");
                    mHandler.obtainMessage(-1).sendToTarget();
                    return mCameraDevice;
                }
            }
        }

        if (mCameraDevice != null) {
            mCameraDevice.setErrorCallback(mErrorCallback);
        }
        return mCameraDevice;
    }

    public void releaseCamera() {
        Log.d(TAG, "releaseCamera");
        // Turns the flash off first. Then, unless the torch was started from the quick tool, it
        // clears the system torch_light setting and broadcasts a widget state change with value
        // false.
        if (mCameraDevice != null) {
            SecCamera.Parameters parameters = mCameraDevice.getParameters();
            if (parameters != null) {
                parameters.setFlashMode("off");
                mCameraDevice.setParameters(parameters);

                if (!mActivityContext.mTorchByQuickTool) {
                    // Any non-zero setting value counts as on.
                    boolean isTorchOn = (Settings.System.getInt(mActivityContext.getContentResolver(), "torch_light", 0) == 0) ? false : true;
                    if (isTorchOn) {
                        Settings.System.putInt(mActivityContext.getContentResolver(), "torch_light", 0);

                        Intent intent = new Intent("android.intent.action.ACTION_ASSISTIVE_WIDGET_STATE_CHANGE");
                        intent.putExtra("from", "widget");
                        intent.putExtra("value", false);
                        mActivityContext.getApplicationContext().sendBroadcast(intent);
                    }
                }
            }
            // Callbacks are detached and the preview stopped before release, so no callback fires
            // on a released camera.
            mCameraDevice.setPreviewCallback(null);
            mCameraDevice.stopPreview();
            mCameraDevice.setErrorCallback(null);
            mCameraDevice.release();
            mCameraDevice = null;
        }
    }

    /**
     * Rotates the preview to match the display. For a rear camera, orientation 90 with display
     * rotation 0 gives 90, and with rotation 90 gives (90 - 90 + 360) % 360 = 0. For a front
     * camera, orientation 270 with rotation 0 gives 270, which is mirrored to 90.
     */
    public void setCameraDisplayOrientation() {
        if (mCameraDevice != null) {
            int degrees = Util.getDisplayRotation(mActivityContext);
            int result;
            if (Util.getCameraFacing(REAR_CAMERA_ID) == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (Util.getCameraOrientation(REAR_CAMERA_ID) + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (Util.getCameraOrientation(REAR_CAMERA_ID) - degrees + 360) % 360;
            }

            mCameraDevice.setDisplayOrientation(result);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once released, mCameraDevice is null, so a later surfaceChanged does nothing unless
        // getCameraInstance is called again.
        releaseCamera();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        int widthSpecSize = width;
        int heightSpecSize = height;

        // Shrinks one side to match mAspectRatio. Landscape example: 1920x1200 has ratio 1.6,
        // below 1.78, so height becomes 1080. Portrait compares height to width: 1200x1920 has
        // ratio 1.6, so width becomes 1920 / 1.78 = 1080; 1080x2400 has 2.22, so height becomes
        // 1080 * 1.78 = 1920.
        if (width > 0 && height > 0) {
            float defaultRatio = (float) width / (float) height;

            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (defaultRatio < mAspectRatio) {
                    height = (int) (width / mAspectRatio);
                } else if (defaultRatio > mAspectRatio) {
                    width = (int) (height * mAspectRatio);
                }
            } else {
                defaultRatio = (float) height / (float) width;
                if (defaultRatio < mAspectRatio) {
                    width = (int) (height / mAspectRatio);
                } else if (defaultRatio > mAspectRatio) {
                    height = (int) (width * mAspectRatio);
                }
            }

            // Each side is rounded to a tile multiple but never exceeds the size the parent
            // offered.
            width = roundUpToTile(width, mHorizontalTileSize, widthSpecSize);
            height = roundUpToTile(height, mVerticalTileSize, heightSpecSize);
            setMeasuredDimension(width, height);
        } else {
            // With a zero size there is no ratio to compute, so the default measurement is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Rounds up by integer division: dimension 1080 with tile 16 gives (1080 + 15) / 16 * 16 =
     * 1088, which is then capped at maxDimension. A tile of 1 returns the dimension itself,
     * capped.
     */
    private int roundUpToTile(int dimension, int tileSize, int maxDimension) {
        return Math.min(((dimension + tileSize - 1) / tileSize) * tileSize, maxDimension);
    }

    /**
     * Receives camera errors. CAMERA_ERROR_MSG_CAMERA_DISCONNECTED finishes the activity, while
     * 1001 and any other code are only logged.
     */
    public final class ErrorCallback implements SecCamera.ErrorCallback {
        private static final int CAMERA_ERROR_MSG_CAMERA_DISCONNECTED = 2;

        @Override
        public void onError(int error, SecCamera camera) {
            // Util.DEBUG picks which logger records the error code.
            if (Util.DEBUG)
                Log.e(TAG, "ErrorCallback.onError (" + error + ")");
            else
                Log.secE(TAG, "ErrorCallback.onError (" + error + ")");

            switch (error) {
                case CAMERA_ERROR_MSG_CAMERA_DISCONNECTED:
                    Log.secE(TAG, "CAMERA_ERROR_MSG_CAMERA_DISCONNECTED");
                    mActivityContext.finish();
                    break;
                case 1001:
                    Log.secE(TAG, "CAMERA_ERROR_PREVIEWFRAME_TIMEOUT");
                    break;
                default:
                    break;
            }
        }
    }
}
