/*
 * Exposes the list inside a nested scroll view as a typed view, with no variables to bind.
 * sViewsWithIds maps the list's resource id to slot 1 so mapBindings finds it by id; the root
 * scroll view takes slot 0. With nothing to write, executeBindings only clears the flags, which
 * keeps hasPendingBindings false after the first pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListScrollBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 here must match the bindings[1] cast to RecyclerView in the constructor.
        sViewsWithIds.put(com.obvedex.projects.R.id.list, 1);
    }
    // views
    private final androidx.core.widget.NestedScrollView boundScrollView;

    public ListScrollBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.boundScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the binding tag on the root view once it has been located.
        this.boundScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag this layout has; it exists so that invalidateAll and
                // hasPendingBindings behave like those of the other bindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No values to push, so clearing the flags is the whole pass.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
