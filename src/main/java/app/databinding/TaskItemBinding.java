/*
 * Binds a task list row, mapping a ConstraintLayout root, four text views, a progress bar and a
 * barrier onto the fields of ValueRowBinding. The public constructor maps the tree into an array,
 * and the private one casts the slots into the superclass parameters. The layout has no variables,
 * so the dirty flags only mark the first pass after construction, and executeBindings clears them
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class TaskItemBinding extends ValueRowBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the six id'd views to slots 1 to 6; slot 0 is the root, which is why mapBindings is
     * given 7.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.obvedex.projects.R.id.tasks_item_primary_text, 1);
        viewsWithIds.put(com.obvedex.projects.R.id.tasks_item_progress, 2);
        viewsWithIds.put(com.obvedex.projects.R.id.tasks_item_summary_text, 3);
        viewsWithIds.put(com.obvedex.projects.R.id.tasks_item_amount_text, 4);
        viewsWithIds.put(com.obvedex.projects.R.id.tasks_item_time_text, 5);
        viewsWithIds.put(com.obvedex.projects.R.id.barrier, 6);
    }

    public TaskItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private TaskItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own order: barrier (6), root (0), amount (4),
        // primary (1), progress (2), summary (3), time (5). The local field count is 0 because
        // nothing is observed.
        super(bindingComponent, root, 0
            , (Barrier) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Clears the root's tag after mapping, then setRootTag attaches this binding to the root
        // view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so hasPendingBindings stays true until the
        // first pass runs.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, because there are no bound expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
