package app.timeentry.di;

import com.obvedex.projects.ui.feature.mainactivity.allprojects.fragments.AllProjectsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link AllProjectsFragment}.
 */
public interface AllProjectsFragmentInjectorFactory extends AndroidInjector<AllProjectsFragment> {

}
