/*
 * Every call returns the builder, so calls chain. The id may be set as a number or as text, and
 * the resource ids arrive boxed.
 */
package app.epoxy.models;

import androidx.annotation.Nullable;

/**
 * Builder calls of the empty-list model, as Epoxy generates them for a data binding layout.
 */
public interface NoItemsBindingModelBuilder {
    NoItemsBindingModelBuilder id(long id);

    NoItemsBindingModelBuilder id(@Nullable CharSequence id);

    NoItemsBindingModelBuilder setImageRes(Integer imageRes);

    NoItemsBindingModelBuilder setTextRes(Integer textRes);
}
