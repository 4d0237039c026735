/*
 * Abstract binding for the task-and-expenses screen. It holds a nested scroll view, a list, a
 * progress bar and a total text, plus a TaskExpenseViewModel variable that subclasses store and
 * read when binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TaskExpensesBaseBinding extends ViewDataBinding {
    public final androidx.core.widget.NestedScrollView scrollView;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView totalView;
    /**
     * This field is protected and never assigned here; the subclass's setViewModel stores it for
     * its executeBindings to read.
     */
    protected com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TaskExpenseViewModel viewModel;

    protected TaskExpensesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.core.widget.NestedScrollView scrollView
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.ProgressBar progressBar
        , android.widget.TextView totalView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.list = list;
        this.progressBar = progressBar;
        this.totalView = totalView;
    }

    public abstract void setViewModel(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TaskExpenseViewModel viewModel);

}
