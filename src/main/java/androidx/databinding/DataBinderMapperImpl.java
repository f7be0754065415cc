package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name. It adds the app's own mapper,
 * com.velrofen.heos.phone.DataBinderMapperImpl (which adds the base adapters' mapper as its
 * dependency), by package name: MergedDataBinderMapper loads it on the first layout it does not
 * know yet.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.velrofen.heos.phone");
    }
}
