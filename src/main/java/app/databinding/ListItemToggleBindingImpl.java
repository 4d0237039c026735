/*
 * Binds a switch row made of a label, an optional description and a switch, driven by three
 * variables. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and updates only the views whose
 * bit, or the 0x8 bit, is set. setVariable routes numeric ids to the same setters, so setting a
 * variable by id follows the same path.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class ListItemToggleBindingImpl extends SwitchRowBinding  {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings finds all four views only through their binding tags.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ListItemToggleBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemToggleBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (SwitchCompat) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        this.descriptionView.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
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
                // Setting just 0x8 makes every mask test in executeBindings pass, so the first
                // pass fills the label, the description and the switch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setLabel(@Nullable java.lang.CharSequence label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that the label changed; 77 is the same id setVariable
        // matches for the label.
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.CharSequence description) {
        this.description = description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable java.lang.Boolean checked) {
        // A null Boolean is accepted here and becomes false later, in executeBindings.
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for any other id, so callers can tell the variable was not taken. A value of
     * the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (105 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (77 == variableId) {
            setLabel((java.lang.CharSequence) variable);
        }
        else if (87 == variableId) {
            setDescription((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a setter that runs during this pass
            // sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so the whole pass works from one set of values.
        java.lang.Boolean checked = this.checked;
        java.lang.CharSequence label = this.label;
        java.lang.CharSequence description = this.description;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckedJavaLangBooleanCheckedLangBooleanConverterConverterReturn = false;
        boolean androidTextUtilsIsEmptyDescription = false;

        // dirty bits: 0x1 checked, 0x2 label, 0x4 description, 0x8 everything
        if ((dirtyFlags & 0x9L) != 0) {
                // safeUnbox turns a null checked into false, so the switch shows off when no value
                // is given.
                androidxDatabindingViewDataBindingSafeUnboxCheckedJavaLangBooleanCheckedLangBooleanConverterConverterReturn = ViewDataBinding.safeUnbox(checked);
        }
        // 0xc is description or everything. After only setDescription, flags are 0x4: 0x4 & 0xc is
        // nonzero, while 0x4 & 0xa and 0x4 & 0x9 are zero, so only the description view is
        // touched.
        if ((dirtyFlags & 0xcL) != 0) {
                // True only for non-empty text; null or "" gives false, and that false goes to
                // setVisible below.
                androidTextUtilsIsEmptyDescription = !TextUtils.isEmpty(description);
        }
        // 0xa covers the label bit 0x2 and the everything bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            ImageUtils.setTextOrHide(this.labelView, label);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ImageUtils.setTextOrHide(this.descriptionView, description);
            ImageUtils.setVisible(this.descriptionView, androidTextUtilsIsEmptyDescription);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 pairs the checked bit with the everything bit, so the switch is left alone when
            // only the texts change.
            CompoundButtonBindingAdapter.setChecked(this.switchView, androidxDatabindingViewDataBindingSafeUnboxCheckedJavaLangBooleanCheckedLangBooleanConverterConverterReturn);
        }
    }
}
