/*
 * Chain interface for setting a footer's id and its location count.
 */
package app.epoxy.models;

import androidx.annotation.Nullable;

public interface LocationsFooterModelBuilder {
    LocationsFooterModelBuilder id(@Nullable CharSequence key);

    LocationsFooterModelBuilder setLocationsCount(Integer locationsCount);
}
