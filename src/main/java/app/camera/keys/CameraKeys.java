package app.camera.keys;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

/**
 * Capture request keys the magnifier sets besides the crop region, and the device values that
 * bound them.
 */
public final class CameraKeys {
    /** The zoom ratio of the repeating request (1.0 is no zoom). */
    public static final CaptureRequest.Key<Float> ZOOM_RATIO = CaptureRequest.CONTROL_ZOOM_RATIO;

    private CameraKeys() {
    }

    /**
     * The smallest value the device accepts for a request key, or null when the device does not
     * report one. For ZOOM_RATIO it is the lower end of CONTROL_ZOOM_RATIO_RANGE (1.0 on most
     * devices, below 1.0 with an ultra-wide camera).
     */
    public static Float getCharacteristic(Object characteristics, CaptureRequest.Key<Float> key) {
        if (characteristics == null || key != ZOOM_RATIO) {
            return null;
        }
        Range<Float> range = ((CameraCharacteristics) characteristics).get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        return range == null ? null : range.getLower();
    }
}
