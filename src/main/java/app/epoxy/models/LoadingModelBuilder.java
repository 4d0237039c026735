/*
 * Chain interface for setting a loading row's id by text key.
 */
package app.epoxy.models;

import androidx.annotation.Nullable;

public interface LoadingModelBuilder {
    LoadingModelBuilder id(@Nullable CharSequence key);
}
