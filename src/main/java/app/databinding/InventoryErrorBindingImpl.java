/*
 * Binds a text input layout and its edit text, whose text comes from one string variable. Two
 * dirty bits drive executeBindings: 0x1 is set when the text changes and 0x2 when everything is
 * invalidated. The text is written when either bit is set, while the read-only call on the edit
 * text runs only on a full invalidate, such as the one the constructor triggers. A string arrives
 * through setVariable with id 55 or through setErrorText. Both paths mark the binding dirty and
 * request a rebind, which later runs executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class InventoryErrorBindingImpl extends TextInputFieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The text input layout is found by id and goes to slot 2. Slots 0 and 1, the root and the
        // edit text, need no id entry.
        sViewsWithIds.put(com.obvedex.projects.R.id.inventory_label_error_layout, 2);
    }
    @NonNull
    private final ConstraintLayout layoutRoot;

    public InventoryErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // Three slots, 0 to 2, match the indices read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InventoryErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[2]
            );
        this.inputField.setTag(null);
        // The root layout is kept privately because the base class has no field for it; clearing
        // its tag stops it from being bound again.
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind. It is the only flag that reapplies the read-only
                // setting in executeBindings.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 55 is handled; any other id returns false, and no value is stored.
        if (55 == variableId) {
            setErrorText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorText(@Nullable String errorText) {
        // The value is stored before the flag is raised, so the next executeBindings reads the new
        // text.
        this.mErrorText = errorText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // raises its bit for the next pass and no update is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorText = mErrorText;

        // The mask 0x3 covers a text change (0x1) and a full invalidate (0x2). For example,
        // setErrorText alone leaves flags 0x1, and 0x1 & 0x3 is nonzero, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.inputField, errorText);
        }
        // After setErrorText alone the flags are 0x1, and 0x1 & 0x2 is zero, so the read-only call
        // runs only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
                ImageUtils.makeReadOnly(this.inputField, Boolean.TRUE);
        }
    }
    // bit flags of the bindings that still have to be executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
