package app.di2;

import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksAndExpensesFragment;

import dagger.android.AndroidInjector;

/**
 * Android injector whose target type is TasksAndExpensesFragment.
 */
public interface TaskAndExpensesSubcomponentFactory extends AndroidInjector<TasksAndExpensesFragment> {
}
