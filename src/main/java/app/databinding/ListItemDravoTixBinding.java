/*
 * Holds the views of the estimated-expense list row (primary, summary and amount text plus a
 * progress bar) and binds an existing view of list_item_estimated_expense to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemDravoTixBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountText;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView summaryText;

    protected ListItemDravoTixBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView amountText, ConstraintLayout root,
            TextView primaryText, ProgressBar progressBar, TextView summaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.root = root;
        this.primaryText = primaryText;
        this.progressBar = progressBar;
        this.summaryText = summaryText;
    }

    /**
     * Binds with the default DataBindingComponent; the view is expected to have been inflated from
     * list_item_estimated_expense.
     */
    @NonNull
    public static ListItemDravoTixBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDravoTixBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // The binding instance is looked up for the list_item_estimated_expense layout id, then
        // cast to this type.
        return (ListItemDravoTixBinding)ViewDataBinding.bind(component, view, com.obvedex.projects.R.layout.list_item_estimated_expense);
    }
}
