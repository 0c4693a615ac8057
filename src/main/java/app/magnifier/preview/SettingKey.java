/*
 * Names the preview settings, each with a scope. Every key outside LOCAL scope also gets a
 * preference key made from its lowercase constant name.
 */
package app.magnifier.preview;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("UnnecessaryEnumModifier")
public enum SettingKey {
    PREVIOUS_COLOR_MODE(SettingScope.PREFERENCE), CURRENT_COLOR_MODE(SettingScope.PREFERENCE), BRIGHTNESS(SettingScope.PREFERENCE), CONTRAST(SettingScope.PREFERENCE), TORCH_MODE(SettingScope.LOCAL), PREVIEW_ZOOM_VALUE(SettingScope.PREFERENCE);

    public final String prefKey;

    SettingKey(final SettingScope scope) {
        String key = null;
        if (scope != SettingScope.LOCAL) {
            // Locale.ROOT keeps the key the same in every locale, for example preview_zoom_value.
            key = name().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");
        }
        this.prefKey = key;
    }
}
