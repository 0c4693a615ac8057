/*
 * Maps SettingKey ordinals to switch case numbers: PREVIEW_ZOOM_VALUE maps to 1 and every other
 * key to 0.
 */
package app.magnifier.preview2;

import app.magnifier.preview.SettingKey;

public abstract class PreviewZoomMap {
    public static final int[] $SwitchMap$preview$PreviewValue;

    static {
        int[] mapping = new int[SettingKey.values().length];
        try {
            mapping[SettingKey.PREVIEW_ZOOM_VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$preview$PreviewValue = mapping;
    }
}
