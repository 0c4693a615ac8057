/*
 * Holds the ColorProvider for a tint filter; EmittableImage receives it through SET_COLOR_FILTER
 * and prints it in its own toString.
 */
package app.ui.core;

import color.ColorProvider;

public final class TintColorFilterParams {
    public final ColorProvider colorProvider;

    public TintColorFilterParams(ColorProvider colorProvider) {
        this.colorProvider = colorProvider;
    }

    @Override
    public final String toString() {
        return "TintColorFilterParams(" +
               "colorProvider=" + colorProvider +
               ")";
    }
}
