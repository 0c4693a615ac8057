package app.camera.keys;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

/**
 * Reads a camera's output stream configurations for one format as a flat int array of
 * (format, width, height, direction) entries, the layout of the camera's
 * availableStreamConfigurations metadata, built from its StreamConfigurationMap.
 */
public final class CharacteristicsHelper {
    /** Selects the PRIVATE (preview) output configurations. */
    public static final int PRIVATE_STREAM_CONFIGS = ImageFormat.PRIVATE;
    /** Selects the YUV_420_888 output configurations. */
    public static final int YUV_STREAM_CONFIGS = ImageFormat.YUV_420_888;
    /** The direction value of an output stream. */
    public static final int DIRECTION_OUTPUT = 0;

    private CharacteristicsHelper() {
    }

    /**
     * The output configurations of the selected format, four ints each; null when the camera
     * reports no stream configuration map, empty when it has no size for the format.
     */
    public static int[] get(CameraCharacteristics characteristics, int streamConfigs) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return null;
        }
        Size[] sizes = map.getOutputSizes(streamConfigs);
        if (sizes == null) {
            return new int[0];
        }
        int[] configs = new int[sizes.length * 4];
        for (int i = 0; i < sizes.length; i++) {
            configs[i * 4] = streamConfigs;
            configs[i * 4 + 1] = sizes[i].getWidth();
            configs[i * 4 + 2] = sizes[i].getHeight();
            configs[i * 4 + 3] = DIRECTION_OUTPUT;
        }
        return configs;
    }
}
