package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data binding compiler would write it;
 * here it hands on to the project's mapper, which collects the presentation, library and Epoxy
 * mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obvedex.projects.DataBinderMapperImpl());
    }
}
