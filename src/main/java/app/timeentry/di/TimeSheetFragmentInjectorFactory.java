package app.timeentry.di;

import com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments.TimeSheetFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link TimeSheetFragment}.
 */
public interface TimeSheetFragmentInjectorFactory extends AndroidInjector<TimeSheetFragment> {

}
