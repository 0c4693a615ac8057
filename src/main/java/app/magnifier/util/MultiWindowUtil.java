/*
 * Each check creates a fresh SemMultiWindowManager and compares its current mode with a fixed
 * code, so the result is never cached.
 */
package app.magnifier.util;

import com.samsung.android.app.SemMultiWindowManager;

public abstract class MultiWindowUtil {
    public static boolean isInZoneMode() {
        return new SemMultiWindowManager().getMode() == 1;
    }

    public static boolean isInSplitMode() {
        return new SemMultiWindowManager().getMode() == 2;
    }
}
