package app.di2;

import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceFragment;

import dagger.android.AndroidInjector;

/**
 * Android injector whose target type is TasksExpensesInvoiceFragment.
 */
public interface TaskAndExpensesSubcomponentFactory extends AndroidInjector<TasksExpensesInvoiceFragment> {
}
