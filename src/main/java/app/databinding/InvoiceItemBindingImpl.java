/*
 * Binds the invoice row by having mapBindings fill a three-slot array: the ConstraintLayout root
 * in slot 0, and the icon and status views found by id in slots 1 and 2. The row has no variables,
 * so a binding pass only clears the dirty flag, and the views are changed by callers through the
 * superclass fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.obvedex.projects.R;

public class InvoiceItemBindingImpl extends InvoiceItemBinding2  {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Gives mapBindings the slot for each id-only view. These slots must match the casts in the
     * private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.invoice_icon_image_view, 1);
        sViewsWithIds.put(R.id.invoice_status, 2);
    }
    /**
     * Starts at -1, all bits set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public InvoiceItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InvoiceItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; with nothing to bind, that pass only resets mDirtyFlags to
        // zero.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
