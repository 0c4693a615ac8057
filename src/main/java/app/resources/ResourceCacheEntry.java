/*
 * Cache record that pairs an inflated ColorStateList with the configuration and theme hash it was
 * built under, so a later lookup can check whether it still applies.
 */
package app.resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ResourceCacheEntry {
    public final ColorStateList colorStates;
    public final Configuration configuration;
    public final int themeHash;

    public ResourceCacheEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStates = colorStateList;
        // Stored as a copy, so later changes to the caller's Configuration do not alter what this
        // entry is compared against.
        this.configuration = new Configuration(configuration);
        // A null theme is stored as 0, which ResourcesCompat matches only against a null theme.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }

}
