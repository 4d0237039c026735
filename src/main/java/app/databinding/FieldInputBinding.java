/*
 * Binds a read-only text field inside a TextInputLayout to three strings and a click listener.
 * Each setter stores its value, ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and touches only the views
 * whose masks match. Bit 0x10, set by invalidateAll, matches every mask, so a full invalidation
 * reapplies everything and is the only time the field is made read-only. The layout has no
 * observable fields, so only the setters drive updates.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ImageUtils;

public class FieldInputBinding extends TextInputFormBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }
    // views
    @NonNull
    private final FrameLayout frameRoot;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows the flags to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FieldInputBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the three bound views: slot 0 is the root FrameLayout, slot 1 the
        // TextInputLayout and slot 2 the edit text, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    private FieldInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the single full-refresh
                // bit.
                mDirtyFlags = 0x10L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids are matched against the same numbers the setters pass to notifyPropertyChanged;
            // an unknown id changes nothing and returns false, so the caller knows it was not
            // consumed.
            if (43 == variableId) {
                setValue((String) variable);
            }
            else if (68 == variableId) {
                setClickHandler((android.view.View.OnClickListener) variable);
            }
            else if (44 == variableId) {
                setHint((String) variable);
            }
            else if (101 == variableId) {
                setLabel((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setValue(@Nullable String Value) {
        // This stores into label, which executeBindings uses for helper text under bit 0x1.
        this.label = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setHint(@Nullable String Hint) {
        // This stores into value, which executeBindings passes to inputLayout.setHint under bit
        // 0x4.
        this.value = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable String Label) {
        // This stores into hint, which becomes the input text under bit 0x8.
        this.hint = Label;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared inside the lock, so a setter running during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String label = this.label;
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        boolean labelEmpty = false;
        java.lang.String value = this.value;
        java.lang.String hint = this.hint;

        // Each mask pairs one setter bit with 0x10; for example, setClickHandler alone leaves 0x2,
        // which matches only 0x12, so only the listener is reassigned.
        if ((dirtyFlags & 0x11L) != 0) {
            labelEmpty = TextUtils.isEmpty(label);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            ImageUtils.makeReadOnly(this.inputField, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, hint);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.inputField.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // helper text is only shown when there is some
            this.inputLayout.setHelperText(label);
            // TextUtils.isEmpty treats null and an empty string alike, so either one disables the
            // helper line.
            this.inputLayout.setHelperTextEnabled(!labelEmpty);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.inputLayout.setHint(value);
        }
    }
}
