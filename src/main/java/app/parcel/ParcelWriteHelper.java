/*
 * Carries a target Parcel with its version, mode and array tag, and resolves by reflection the
 * parcelizer class for a type and that class's write method. Each lookup checks a cache keyed by
 * the type's full class name before reflecting, and stores the result afterwards, so each type is
 * resolved once per cache. The three caches come from the caller and can be shared. The instance
 * initializer sets offsetMap to an empty SparseIntArray and cursor to -1.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import collections.MapBuilder;

public final class ParcelWriteHelper {

    public final MapBuilder typeCache;
    public final MapBuilder writeMethodCache;
    public final MapBuilder parcelizerCache;

    {
        this.offsetMap = new SparseIntArray();
        this.cursor = -1;
    }

    public final SparseIntArray offsetMap;
    public final int cursor;
    public final Parcel parcel;
    public final int version;
    /**
     * Always equal to version as constructed here.
     */
    public final int comparableVersion;
    public final int mode;
    public final String arrayTag;

    public ParcelWriteHelper(Parcel parcel, int version, int mode, String arrayTag,
                             MapBuilder typeCache,
                             MapBuilder writeMethodCache,
                             MapBuilder parcelizerCache) {
        this.typeCache = typeCache;
        this.writeMethodCache = writeMethodCache;
        this.parcelizerCache = parcelizerCache;
        this.parcel = parcel;
        this.version = version;
        this.mode = mode;
        this.comparableVersion = version;
        this.arrayTag = arrayTag;
    }

    // Looks up the generated "<Name>Parcelizer" class next to the given type, caching it by class name.
    public final Class loadParcelizer(Class cls) throws ClassNotFoundException {
        String name = cls.getName();
        Class parcelizerClass = (Class) this.parcelizerCache.get(name);
        if (parcelizerClass == null) {
            // The name joins the package and the simple name, so app.x.Foo maps to
            // app.x.FooParcelizer and a nested app.x.Outer.Inner to app.x.InnerParcelizer. Passing
            // false loads the class without running its static initializer, and a missing class
            // throws ClassNotFoundException with nothing cached.
            parcelizerClass = Class.forName(
                    cls.getPackage().getName() + "." + cls.getSimpleName() + "Parcelizer",
                    false,
                    cls.getClassLoader());
            this.parcelizerCache.put(cls.getName(), parcelizerClass);
        }
        return parcelizerClass;
    }

    // Returns the parcelizer's static write(type, ParcelWriteHelper) method, caching it by class name.
    public final Method getWriteMethod(Class cls) throws ClassNotFoundException, NoSuchMethodException {
        String name = cls.getName();
        Method writeMethod = (Method) this.writeMethodCache.get(name);
        if (writeMethod == null) {
            Class parcelizerClass = loadParcelizer(cls);
            java.lang.System.currentTimeMillis();
            // Parameter types must match exactly, so a write method declared for a supertype of
            // cls is not found, and NoSuchMethodException propagates without caching.
            writeMethod = parcelizerClass.getDeclaredMethod("write", cls, ParcelWriteHelper.class);
            this.writeMethodCache.put(cls.getName(), writeMethod);
        }
        return writeMethod;
    }


}
