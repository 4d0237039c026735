/*
 * Exposes a title TextView and a RecyclerView inside a NestedScrollView root and has no bindable
 * variables. Bit 1 only marks that a first pass is due; executeBindings clears it and changes no
 * view. setVariable reports every id as handled without storing anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.R;

public class TitledListBinding extends InvoiceMethodsBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    private final NestedScrollView scrollView;

    static {
        INCLUDES = null;
        // The title and the list are found by view id at slots 1 and 2; the root fills slot 0.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.list, 2);
    }

    public TitledListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private TitledListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.scrollView = (NestedScrollView) bindings[0];
        // Only the root's tag is cleared, because the other two views are found by id rather than
        // by a layout tag.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the local field count passed to super is 0), so this
        // never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
