package androidx.databinding;

/**
 * Stand-in for the mapper that the data-binding processor generates in an app: DataBindingUtil
 * loads it by this exact name. It merges the app's mapper (which itself lists the base adapters
 * library's mapper as a dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sec.android.app.magnifier.DataBinderMapperImpl());
    }
}
