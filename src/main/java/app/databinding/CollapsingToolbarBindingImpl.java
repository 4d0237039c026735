/*
 * Concrete binding for a collapsing toolbar layout that only captures views. Six ids map to slots
 * 1–6, and the root AppBarLayout fills slot 0; all seven views are passed to
 * CollapsingToolbarBindingBase. No variables are bound: setVariable returns true for any id
 * without storing anything, onFieldChange never reports a change, and executeBindings only clears
 * dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class CollapsingToolbarBindingImpl extends CollapsingToolbarBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar_content_container, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.toolbar_spinner, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
    }

    public CollapsingToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the slot count: index 0 for the root plus the six mapped ids.
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag used. Any non-zero value keeps hasPendingBindings true until
            // executeBindings clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localField, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object data) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    private CollapsingToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            );
        // The root is the app bar itself (slot 0), so its tag is cleared through the appBar field
        // before setRootTag attaches this binding to it.
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
