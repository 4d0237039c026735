/*
 * Chain interface for a row's id, plus a duration and a date that are passed as Integer values.
 */
package app.epoxy.models;

import androidx.annotation.Nullable;

public interface SuggestedTimeModelBuilder {
    SuggestedTimeModelBuilder id(@Nullable CharSequence key);

    SuggestedTimeModelBuilder setDuration(Integer duration);

    SuggestedTimeModelBuilder setDate(Integer date);
}
