/*
 * Loads a ColorStateList by resource id, trying three sources in turn. It first checks a
 * process-wide cache keyed by an IntentDispatcher built from the resources and theme, then
 * inflates the XML with ColorStateListInflater, and finally falls back to ColorFallback. cacheLock
 * is held only while the cache is read or written, not during inflation, so two threads can
 * inflate the same id and each append its result.
 */
package app.resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public abstract class ResourcesCompat {
    public static final ThreadLocal typedValueCache = new ThreadLocal();
    /**
     * The map has weak keys, so an entry can be dropped once its IntentDispatcher key is no longer
     * reachable. Each value maps resource ids to ResourceCacheEntry.
     */
    public static final WeakHashMap colorStateListCache = new WeakHashMap(0);
    public static final Object cacheLock = new Object();

    public static ColorStateList loadColorStateList(Resources resources, int resId, Resources.Theme theme) {
        TypedValue typedValue;
        IntentDispatcher intentDispatcher = new IntentDispatcher(resources, theme);
        Object cacheLock = ResourcesCompat.cacheLock;
        synchronized (cacheLock) {
            SparseArray lruSparseArray = (SparseArray) colorStateListCache.get(intentDispatcher);
            ColorStateList colorStateList = null;
            if (lruSparseArray != null && lruSparseArray.size() > 0) {
                ResourceCacheEntry resourceCacheEntry = (ResourceCacheEntry) lruSparseArray.get(resId);
                if (resourceCacheEntry != null) {
                    // A hit needs an equal configuration and a matching theme hash, with 0
                    // standing for a null theme. A stale entry is removed so the fresh inflation
                    // below replaces it.
                    if (resourceCacheEntry.configuration.equals(resources.getConfiguration()) && ((theme == null && resourceCacheEntry.themeHash == 0) || (theme != null && resourceCacheEntry.themeHash == theme.hashCode()))) {
                        colorStateList = resourceCacheEntry.colorStates;
                    } else {
                        lruSparseArray.remove(resId);
                    }
                }
            }
            if (colorStateList != null) {
                return colorStateList;
            }
        }
        // This per-thread TypedValue is separate from the inflater's own cache, because the two
        // classes each keep their own ThreadLocal.
        ThreadLocal threadLocal = typedValueCache;
        TypedValue typedValueCached = (TypedValue) threadLocal.get();
        if (typedValueCached == null) {
            TypedValue newTypedValue = new TypedValue();
            threadLocal.set(newTypedValue);
            typedValue = newTypedValue;
        } else {
            typedValue = typedValueCached;
        }
        resources.getValue(resId, typedValue, true);
        int typedValueType = typedValue.type;
        ColorStateList colorStateList = null;
        // Inline color types (28 to 31) skip XML inflation and fall through to ColorFallback.
        if (typedValueType < 28 || typedValueType > 31) {
            XmlResourceParser xmlResourceParser = resources.getXml(resId);
            try {
                colorStateList = ColorStateListInflater.parseColorStateList(resources, xmlResourceParser, theme);
            } catch (Exception e) {
                // Inflation errors are logged and swallowed; colorStateList stays null, so
                // ColorFallback handles the id.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                xmlResourceParser.close();
            }
        }
        if (colorStateList != null) {
            Object cacheLock2 = ResourcesCompat.cacheLock;
            synchronized (cacheLock2) {
                WeakHashMap weakHashMap = ResourcesCompat.colorStateListCache;
                SparseArray lruSparseArray2 = (SparseArray) weakHashMap.get(intentDispatcher);
                if (lruSparseArray2 == null) {
                    SparseArray newSparseArray = new SparseArray();
                    weakHashMap.put(intentDispatcher, newSparseArray);
                    lruSparseArray2 = newSparseArray;
                }
                // The configuration is read from the resources held by the cache key, which are
                // the same resources passed in.
                ResourceCacheEntry entry = new ResourceCacheEntry(colorStateList, intentDispatcher.resources.getConfiguration(), theme);
                lruSparseArray2.append(resId, entry);
            }
            return colorStateList;
        }
        // Reached for inline colors or a failed inflation; nothing is cached on this path.
        return ColorFallback.getColorStateList(resources, resId, theme);
    }
}
