/*
 * Declares a summary layout binding with a header view, a nested summary line binding and one
 * bindable string. The static bind methods attach the binding to an existing view inflated from
 * the expense overview layout. setSummaryText is abstract, so a concrete subclass stores the
 * string and triggers the rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

    @Bindable
    protected String mSummaryText;
    @NonNull
    public final SummaryLineBindingBase summarySection;
    @NonNull
    public final View headerView;

    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, View headerView, SummaryLineBindingBase summarySection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.summarySection = summarySection;
    }
    public abstract void setSummaryText(@Nullable String SummaryText);

    public static SummaryBinding bind(@NonNull View view) {
        // The default component comes from DataBindingUtil, so this overload needs no component
        // argument.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static SummaryBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The result is cast to this type after the library binds the view against the expense
        // overview layout id.
        return (SummaryBinding)ViewDataBinding.bind(_bindingComponent, view, com.obvedex.projects.R.layout.layout_expense_overview);
    }
}
