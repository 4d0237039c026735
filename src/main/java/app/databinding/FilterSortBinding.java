/*
 * Binds the filter-and-sort sheet layout. The public constructor maps the view tree into a
 * five-slot array using the id table from the static block, and the private constructor passes the
 * two titles and two lists to the superclass. No variables or observed fields are bound here. The
 * dirty flag therefore only records that a rebind was asked for: invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class FilterSortBinding extends FilterBottomSheetBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array; index 0 holds the root, so the four
        // named views take 1 through 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_title, 1);
        sViewsWithIds.put(R.id.filter_list, 2);
        sViewsWithIds.put(R.id.sort_title, 3);
        sViewsWithIds.put(R.id.sort_list, 4);
    }
    private final NestedScrollView mRoot;

    public FilterSortBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the array length: the root plus the four views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FilterSortBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is cleared once mapping has read it, before setRootTag stores this
        // binding on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Called last so the fresh binding starts with a pending rebind.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // 0x1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
