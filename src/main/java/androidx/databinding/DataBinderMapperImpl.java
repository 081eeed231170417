/*
 * Its package-private constructor adds exactly one mapper, so every binding lookup made through
 * DataBindingUtil starts at that app mapper.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it registers the app's mapper, which brings in the
 * library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ru.weltadex.bpe.presentation.DataBinderMapperImpl());
    }
}
