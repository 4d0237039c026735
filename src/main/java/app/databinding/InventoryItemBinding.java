/*
 * Binds an inventory list item, mapping the inflated tree to its root and five id'd children and
 * handing them to InvoiceItemBinding. The public constructor maps the views into an array; the
 * private one casts the array slots into the superclass parameters, tags the root and schedules a
 * rebind. The layout declares no variables or observed fields, so the dirty flags only record that
 * the first pass is pending, and executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.DotView;

@SuppressWarnings("unchecked")
public class InventoryItemBinding extends InvoiceItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each child id to its slot in the bindings array. Slot 0 is the root, so together with
     * these five views mapBindings needs 6 slots.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.obvedex.projects.R.id.list_item_dot_view, 1);
        viewsWithIds.put(com.obvedex.projects.R.id.inventory_item_amount_text, 2);
        viewsWithIds.put(com.obvedex.projects.R.id.inventory_item_primary_text, 3);
        viewsWithIds.put(com.obvedex.projects.R.id.inventory_item_secondary_text, 4);
        viewsWithIds.put(com.obvedex.projects.R.id.inventory_item_tertiary_text, 5);
    }

    public InventoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private InventoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in a different order from their slots: amount (2),
        // primary (3), secondary (4), tertiary (5), dot (1), root (0). The local field count is 0
        // because nothing is observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (DotView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // Clears the root's tag once mapping is done. setRootTag then attaches this binding to the
        // root view so the binding can be found from it.
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so one initial pass runs even though
        // nothing is bound.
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
        // The layout has no variables, so every id, known or not, is reported as set.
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
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
