package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; the binding compiler would have written it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.evrodex.com.LayoutDataBinderMapper());
    }
}
