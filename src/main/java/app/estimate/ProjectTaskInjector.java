package app.estimate;

import dravotix.edit.EditDravoTixFragment;

/**
 * Injector bound to EditDravoTixFragment, despite the name.
 */
public interface ProjectTaskInjector extends dagger.android.AndroidInjector<EditDravoTixFragment> {
}
