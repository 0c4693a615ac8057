package app.magnifier.preview2;

import preview.PreviewValue;

public abstract class PreviewZoomMap {
    public static final int[] $SwitchMap$preview$PreviewValue;

    static {
        // Sized by ordinal count. PREVIEW_ZOOM_VALUE maps to 1 and every other value stays 0.
        int[] mapping = new int[PreviewValue.values().length];
        try {
            mapping[PreviewValue.PREVIEW_ZOOM_VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$preview$PreviewValue = mapping;
    }
}
