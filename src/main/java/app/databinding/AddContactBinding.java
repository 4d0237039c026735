/*
 * Binds the add-contact form layout. The constructor maps the inflated view tree into a ten-slot
 * array, hands the name, email, first-name and last-name text fields with their error layouts and
 * a header text view to the parent class, and keeps the scroll view root for itself. The layout
 * has no variables or observed fields, so each rebind pass only clears the pending flag that the
 * constructor sets through invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;

public class AddContactBinding extends TextInputFormBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Each id maps a view to its slot in the array that mapBindings fills; slot 0 is taken by
        // the root scroll view, so the listed slots run from 1 to 9.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.add_contact_name_error_layout, 1);
        viewsWithIds.put(R.id.add_contact_name, 2);
        viewsWithIds.put(R.id.list_item_header_text, 3);
        viewsWithIds.put(R.id.add_contact_email_error_layout, 4);
        viewsWithIds.put(R.id.add_contact_email, 5);
        viewsWithIds.put(R.id.add_contact_first_name_error_layout, 6);
        viewsWithIds.put(R.id.add_contact_first_name, 7);
        viewsWithIds.put(R.id.add_contact_last_name_error_layout, 8);
        viewsWithIds.put(R.id.add_contact_last_name, 9);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    // bindings still to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AddContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 10 views indexed by the slots in
        // viewsWithIds, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private AddContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Each array entry is cast to the type the
        // parent expects, so a view of another type at that slot fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[4]
            , (TextInputEditText) bindings[7]
            , (TextInputLayout) bindings[6]
            , (TextInputEditText) bindings[9]
            , (TextInputLayout) bindings[8]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. It replaces the all-ones start
                // value, so hasPendingBindings reports a pending pass until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the pass only clears the flags, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
