package app.tags;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;

import app.magnifier.context.MagnifierContext;
import app.magnifier.preview.SettingKey;

/**
 * The preview settings, keyed by SettingKey. Keys with a prefKey (PREFERENCE scope) are kept in
 * the app's default SharedPreferences under that name, so they survive a pause and a restart;
 * TORCH_MODE (LOCAL scope) lives only in this object. An unset PREVIEW_ZOOM_VALUE reads as 1000
 * (1x zoom, in thousandths); every other unset key reads as 0.
 */
public final class CameraSettings {
    /** PREVIEW_ZOOM_VALUE before anything was stored: 1x. */
    public static final int DEFAULT_ZOOM_VALUE = 1000;

    public final SharedPreferences preferences;
    private final EnumMap<SettingKey, Integer> localValues = new EnumMap<>(SettingKey.class);

    public CameraSettings(MagnifierContext magnifierContext) {
        Context context = magnifierContext.getApplicationContext();
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static int defaultValue(SettingKey key) {
        return key == SettingKey.PREVIEW_ZOOM_VALUE ? DEFAULT_ZOOM_VALUE : 0;
    }

    public int getValue(SettingKey key) {
        if (key.prefKey != null) {
            return preferences.getInt(key.prefKey, defaultValue(key));
        }
        synchronized (localValues) {
            Integer value = localValues.get(key);
            return value != null ? value : defaultValue(key);
        }
    }

    /** Persisted keys are written at once (applied in the background). */
    public void setValue(SettingKey key, int value) {
        if (key.prefKey != null) {
            preferences.edit().putInt(key.prefKey, value).apply();
            return;
        }
        synchronized (localValues) {
            localValues.put(key, value);
        }
    }

    public int get(SettingKey key) {
        return getValue(key);
    }

    public void set(SettingKey key, int value) {
        setValue(key, value);
    }

    public int getInt(SettingKey key) {
        return getValue(key);
    }

    public void putInt(SettingKey key, int value) {
        setValue(key, value);
    }
}
