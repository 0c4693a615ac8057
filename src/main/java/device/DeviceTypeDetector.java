/*
 * Classifies the running device into a HostMode. The semDisplayDeviceType field of the resource
 * Configuration decides first: 0 gives FoldMain and 5 gives FoldSub. Any other value, including
 * the -1 kept when reading the field fails, falls through to display metrics. Both sides over 500
 * dp give Tablet, and models matched by j_2.e0 against SM-X or SM-T also give Tablet. Otherwise a
 * long-to-short side ratio above 2.3 gives Flip, and anything else gives Phone.
 */
package device;

import D3.j_2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import app.codec.WidgetUtils;

import v3.h;

public abstract class DeviceTypeDetector
{
    public static final HostMode detect(final Context context) {
        final Resources resources = context.getResources();
        int semDisplayDeviceType = -1;
        HostMode hostMode;
        // Catching Throwable also covers the field being absent on a platform, which leaves -1.
        try {
            semDisplayDeviceType = resources.getConfiguration().semDisplayDeviceType;
        }
        catch (Throwable t) {}
        if (semDisplayDeviceType != 0) {
            if (semDisplayDeviceType != 5) {
                final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                final float density = displayMetrics.density;
                // Dividing pixels by density gives dp; for example, 1080 px at density 2.625 is
                // about 411 dp, so the device is not a tablet.
                if (displayMetrics.widthPixels / density > 500.0f && displayMetrics.heightPixels / density > 500.0f) {
                    hostMode = HostMode.Tablet;
                }
                else {
                    final String model = Build.MODEL;
                    h.d(model, "deviceModel");
                    // Model prefixes that indicate a tablet despite a small screen width.
                    if (!j_2.e0(model, "SM-X") && !j_2.e0(model, "SM-T")) {
                        final int widthPixels = displayMetrics.widthPixels;
                        final int heightPixels = displayMetrics.heightPixels;
                        float shortSide;
                        float longSide;
                        if (widthPixels < heightPixels) {
                            shortSide = widthPixels;
                            longSide = heightPixels;
                        }
                        else {
                            shortSide = heightPixels;
                            longSide = widthPixels;
                        }
                        // Ordering the sides first makes the ratio independent of orientation:
                        // 1080 by 2640 gives 2.44, so Flip, while 1080 by 2400 gives 2.22, so
                        // Phone.
                        final float aspectRatio = longSide / shortSide;
                        if (aspectRatio > 2.3f) {
                            hostMode = HostMode.Flip;
                        }
                        else {
                            hostMode = HostMode.Phone;
                        }
                    }
                    else {
                        WidgetUtils.logWithPrefix("GWT:GlanceDeviceConfigUtils", "sw is under 500.0 but it looks tablet. deviceModel : ".concat(model));
                        hostMode = HostMode.Tablet;
                    }
                }
            }
            else {
                hostMode = HostMode.FoldSub;
            }
        }
        else {
            hostMode = HostMode.FoldMain;
        }
        return hostMode;
    }
}
