package app.camera.keys;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;

import app.log.LogUtil;
import app.log.Logger;

/**
 * The characteristics of the camera the magnifier opens (id "0"), read once when the controller is
 * made, with the values derived from them that the zoom code asks for.
 */
public final class CharacteristicsCache {
    /** The id OpenCameraRequest opens. */
    public static final String CAMERA_ID = "0";

    public final Logger logger = new Logger(CharacteristicsCache.class.getSimpleName());
    /** Null when the camera could not be read. */
    public final CameraCharacteristics characteristics;
    /** The minimum zoom ratio, cached by CameraController.getZoomRatio on first use. */
    public Float zoomRatio;

    public CharacteristicsCache(CameraManager cameraManager) {
        CameraCharacteristics read = null;
        try {
            read = cameraManager.getCameraCharacteristics(CAMERA_ID);
        } catch (CameraAccessException e) {
            LogUtil.error(logger, "getCameraCharacteristics(" + CAMERA_ID + ") failed : " + e);
        }
        this.characteristics = read;
    }

    /** The sensor's active pixel array: the crop region of 1x zoom, in sensor coordinates. */
    public Rect getActiveArrayRect() {
        return characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    /**
     * The largest zoom the device supports: the upper end of CONTROL_ZOOM_RATIO_RANGE, else the
     * maximum digital zoom, else 1 (no zoom).
     */
    public float getMaxZoomRatio() {
        Range<Float> range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        if (range != null) {
            return range.getUpper();
        }
        Float maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return maxDigitalZoom != null ? maxDigitalZoom : 1.0f;
    }
}
