/*
 * Wraps an Android resource id for an image; toString prints that id for EmittableImage's debug
 * text.
 */
package app.ui.core;

public final class AndroidResourceImageProvider {
    public final int resId;

    public AndroidResourceImageProvider(int resId) {
        this.resId = resId;
    }

    @Override
    public final String toString() {
        return "AndroidResourceImageProvider(resId=" + resId + ")";
    }
}
