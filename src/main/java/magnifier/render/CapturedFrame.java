/*
 * Mutable holder through which the renderer's capture step hands one bitmap to another thread.
 */
package magnifier.render;

import android.graphics.Bitmap;

public final class CapturedFrame {
    /**
     * Null before any capture, or when reading the GL pixels threw a GLException.
     */
    public Bitmap bitmap;
}
