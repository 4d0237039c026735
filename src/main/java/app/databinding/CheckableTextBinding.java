/*
 * Binds a text row with a check icon from three plain variables: a label, a click listener and a
 * checked flag. Each setter stores its value, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings then pushes only the values whose bits are present, or all of them when
 * invalidateAll has set the full-rebind bit 0x8. No observable objects are registered, so
 * onFieldChange never marks anything.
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
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckableTextBinding extends QuoteDisplayOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // bindings still to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CheckableTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private CheckableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 0 and 1 are passed as icon, root layout and label, so slot 0 is both the root
        // and a bound view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to no setter and is in all three masks in executeBindings, so the
                // first pass applies the label, listener and checked state together.
                mDirtyFlags = 0x8L;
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
        // Ids 77, 68 and 14 match the ids that each setter passes to notifyPropertyChanged.
        if (77 == variableId) {
            setLabel((java.lang.CharSequence) variable);
        }
        else if (68 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            // For id 14, unboxing a null variable throws NullPointerException, and an object of
            // another type throws ClassCastException.
            setChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable java.lang.CharSequence Label) {
        this.label = Label;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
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
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are reset, so a setter that ran in between is seen here
        // and also leaves its bit for another pass.
        java.lang.CharSequence label = this.label;
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        boolean checked = this.checked;
        // 0x9 is label (0x1) plus full rebind (0x8); 0xa is listener (0x2) plus full rebind.
        long dirtyFlagsAny2 = dirtyFlags & 0x9L;
        long dirtyFlagsAny3 = dirtyFlags & 0xaL;
        // 0xc is checked (0x4) plus full rebind. Example: after setChecked(true) alone, dirtyFlags
        // is 0x4, so only this branch runs and the label and listener are left as they are.
        if ((dirtyFlags & 0xcL) != 0) {
            ImageUtils.setVisible(this.iconView, checked);
        }
        if (dirtyFlagsAny3 != 0) {
            this.rootLayout.setOnClickListener(clickHandler);
        }
        if (dirtyFlagsAny2 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
        }
    }

}
