/*
 * Where a SettingKey lives; LOCAL keys get a null prefKey.
 */
package app.magnifier.preview;

@SuppressWarnings("UnnecessaryEnumModifier")
public enum SettingScope {
    LOCAL, MANUAL, PREFERENCE
}
