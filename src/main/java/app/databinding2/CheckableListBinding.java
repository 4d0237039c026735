/*
 * Declares the view handles and the view-model slot for the fragment_expenses_by_estimated layout,
 * and inflates that layout as a typed binding. A concrete subclass passes the views in through the
 * constructor and implements setViewModel.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

import app.features.location.SelectExpensesViewModel;

public abstract class CheckableListBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Holds the last model passed to setViewModel, which a subclass reads when it rebinds.
     */
    protected SelectExpensesViewModel mViewModel;
    public final CheckBox checkBox;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final CenteredToolbarTitleLayout toolbarTitle;
    public final TextView text;
    protected CheckableListBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, RecyclerView recyclerView, TextView titleText, CenteredToolbarTitleLayout toolbarTitle, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toolbarTitle = toolbarTitle;
        this.text = text;
    }
    public abstract void setViewModel(SelectExpensesViewModel viewModel);
    public static CheckableListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the caller attaches the
        // returned binding's root view itself.
        return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CheckableListBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if this layout resource is bound to a different
        // binding class.
        return (CheckableListBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.fragment_expenses_by_estimated, root, attachToRoot, bindingComponent);
    }

}
