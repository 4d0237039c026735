/*
 * Abstract binding for the estimated-expense overview. It holds the root view and an included
 * summary-line binding and leaves setTitle to a concrete subclass. bind attaches a binding to an
 * already inflated view using the default component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

/**
 * <p>This binding class binds the estimated expense overview layout.
 */
public abstract class DravoTixOverviewBinding extends ViewDataBinding {

    /**
     * Title used for the estimated expense.
     */
    protected String title;

    /**
     * The included summary line layout.
     */
    @NonNull
    public final SummaryLineBindingBase overviewBinding;

    @NonNull
    public final View root;

    protected DravoTixOverviewBinding(
            Object bindingComponent,
            View view,
            int fieldID,
            View root,
            SummaryLineBindingBase overviewBinding) {
        super(bindingComponent, view, fieldID);
        this.root = root;
        this.overviewBinding = overviewBinding;
    }

    public abstract void setTitle(String title);

    /**
     * Delegates to bindWithComponent with DataBindingUtil's default component, so callers need no
     * component of their own.
     */
    @NonNull
    public static DravoTixOverviewBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("deprecation")
    @NonNull
    public static DravoTixOverviewBinding bindWithComponent(@NonNull View view, Object bindingComponent) {
        // The cast assumes the view was inflated from layout_estimated_expense_overview, since
        // ViewDataBinding.bind creates the binding class registered for that layout id.
        return (DravoTixOverviewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_estimated_expense_overview);
    }
}
