/*
 * Binding for a layout with no variables; it only locates views and holds no data. Construction
 * maps five views, clears the root's binding tag and schedules one rebind. executeBindings only
 * resets the dirty flag, after which hasPendingBindings reports false.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class ToolbarListBindingImpl extends ToolbarListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout coordinatorLayout;

    private long mDirtyFlags;

    public ToolbarListBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the CoordinatorLayout root; slots 1 to 4 are filled from the id map in the
        // static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ToolbarListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments are reordered to match the superclass signature: the recycler from slot 4,
        // the container from slot 2, the title from slot 3 and the toolbar from slot 1. There are
        // 0 observable slots because nothing is observed.
        super(bindingComponent, view, 0, (EpoxyRecyclerView) bindings[4], (LinearLayout) bindings[2], (TextView) bindings[3], (CenteredToolbarTitleLayout) bindings[1]);

        mDirtyFlags = -1;

        coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Only the root has its tag cleared; the other four views are matched by id.
        coordinatorLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Reports any variable id as set and discards the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;

        // The slot numbers here must match the casts in the constructor; for example, titleText at
        // 3 is cast to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 1);
        sViewsWithIds.put(com.obvedex.projects.R.id.container, 2);
        sViewsWithIds.put(com.obvedex.projects.R.id.titleText, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.recyclerView, 4);
    }
}
