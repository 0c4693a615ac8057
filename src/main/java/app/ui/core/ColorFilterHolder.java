/*
 * Wraps TintColorFilterParams; SET_COLOR_FILTER copies them onto an EmittableImage.
 */
package app.ui.core;

public final class ColorFilterHolder {
    public final TintColorFilterParams params;

    public ColorFilterHolder(TintColorFilterParams params) {
        this.params = params;
    }
}
