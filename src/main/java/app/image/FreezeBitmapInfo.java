package app.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The frozen frame shown by FreezeImageView: the bitmap and the rotation (0, 90, 180 or 270
 * degrees) it is drawn with. Width and height are those of the rotated image.
 */
public final class FreezeBitmapInfo {
    public Bitmap bitmap;
    public int rotation;

    /** True when the rotation swaps the bitmap's width and height (90 or 270 degrees). */
    public boolean isOrientationChanged() {
        return (rotation / 90) % 2 != 0;
    }

    public int getWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * The matrix that rotates the bitmap about its centre and moves the result back to the
     * origin, so the rotated image spans 0..getWidth() x 0..getHeight().
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }
}
