/*
 * Modifier element carrying a background ColorProvider; as a ModifierDelegate it folds as a single
 * element, and toString shows the provider.
 */
package app.ui.core;

import color.ColorProvider;

public final class BackgroundModifier implements ModifierElement {
    public final ColorProvider colorProvider;

    public BackgroundModifier(ColorProvider colorProvider) {
        this.colorProvider = colorProvider;
    }

    @Override
    public final String toString() {
        return "BackgroundModifier(colorProvider=" + colorProvider + ")";
    }
}
