package app.estimate;

import app.dravotix.AddDravoTixFragment;

/**
 * Injector bound to AddDravoTixFragment, despite the name.
 */
public interface TimeEntryInjector extends dagger.android.AndroidInjector<AddDravoTixFragment> {
}
