/*
 * Routes DataBindingUtil's binding lookups to the mapper registered under the app package name.
 * The constructor is package-private, so only code in this package creates it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data binding compiler would write it;
 * here it hands on to the project's mapper, which collects the presentation, library and Epoxy
 * mappers as its dependencies. The project's mapper is loaded by its package name, as the runtime loads the
 * mappers of feature modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.obvedex.projects");
    }
}
