package app.timeentry.di;

import content.ContentFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link ContentFragment}.
 */
public interface ContentInjectorFactory extends AndroidInjector<ContentFragment> {

}
