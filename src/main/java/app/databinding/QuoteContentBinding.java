/*
 * Holds the views of a detail screen and one included layout bound as bigTitleLayout. The views
 * are an app bar with a collapsing toolbar, titles, a swipe-refresh container with a progress bar,
 * and a scroll view. It has no variables of its own: executeBindings only clears its bits and runs
 * the included binding, and setVariable returns true for any id without storing it. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each pass through to the included binding, so it
 * refreshes, reports pending work and gets the same lifecycle owner as this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class QuoteContentBinding extends ProjectDetailLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    private final NestedScrollView scrollView;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        // The include sits inside the scroll view at slot 1 and takes slot 2. The seven ids below
        // fill slots 3 to 9, and the coordinator root is slot 0.
        INCLUDES.setIncludes(1, new String[]{"layout_view_quote_content"}, new int[]{2}, new int[]{R.layout.layout_view_quote_content});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.app_bar, 3);
        VIEW_IDS.put(R.id.collapsing_layout, 4);
        VIEW_IDS.put(R.id.big_title, 5);
        VIEW_IDS.put(R.id.toolbar, 6);
        VIEW_IDS.put(R.id.title, 7);
        VIEW_IDS.put(R.id.swipe_refresh_container, 8);
        VIEW_IDS.put(R.id.progress_bar, 9);
    }

    public QuoteContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private QuoteContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppBarLayout) bindings[3], (TextView) bindings[5], (CollapsingToolbarLayout) bindings[4], (BudgetOverviewBinding) bindings[2], (CoordinatorLayout) bindings[0], (ProgressBar) bindings[9], (SwipeRefreshLayout) bindings[8], (TextView) bindings[7], (CenteredToolbarTitleLayout) bindings[6]);
        this.dirtyFlags = -1;
        setContainedBinding(this.bigTitleLayout);
        // Clearing the tags on the root and the scroll view drops the layout tags that mapBindings
        // used to find them.
        this.coordinator.setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.bigTitleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.bigTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBigTitleLayout((BudgetOverviewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBigTitleLayout(BudgetOverviewBinding observable, int fieldId) {
        // Only field id 0 from the included binding sets bit 1. That bit is read by
        // hasPendingBindings and cleared by the next executeBindings.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bigTitleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The included binding does its own work here; nothing in this class reads the bits that
        // were just cleared.
        ViewDataBinding.executeBindingsOn(this.bigTitleLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
