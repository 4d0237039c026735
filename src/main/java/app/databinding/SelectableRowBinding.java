/*
 * Binds a selectable row from four values: primary text, checked state, secondary text and click
 * handler. Each value is set through a typed setter or by id through setVariable, and each setter
 * marks its own dirty bit and requests a rebind. executeBindings snapshots and clears the flags
 * under the lock, then updates only the views whose bit, or the full-rebind bit 0x10, is set. No
 * id table is passed, so mapBindings fills all four slots from the views' binding tags.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class SelectableRowBinding extends ListItemPickerLeftCheckBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SelectableRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root layout at 0, the labels at 1 and 2, and the icon at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectableRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.checkIcon.setTag(null);
        this.primaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        this.rootLayout.setTag(null);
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
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Each recognised id calls its typed setter. An unmatched id falls to the else branch
            // and returns false, telling the caller this layout declares no such variable.
            if (77 == variableId) {
            
                    setPrimaryText((java.lang.CharSequence) variable);
            
            
                return true;
            }
            else if (14 == variableId) {
            
                    // The value is cast to Boolean and auto-unboxed into setChecked(boolean), so
                    // passing null throws NullPointerException.
                    setChecked((java.lang.Boolean) variable);
            
            
                return true;
            }
            else if (87 == variableId) {
            
                    setSecondaryText((java.lang.CharSequence) variable);
            
            
                return true;
            }
            else if (68 == variableId) {
            
                    setClickHandler((android.view.View.OnClickListener) variable);
            
            
                return true;
            }
        else {
            variableSet = false;
            }
    return variableSet;
    }

    @Override
    public void setPrimaryText(java.lang.CharSequence primaryText) {
        this.mPrimaryText = primaryText;
        synchronized(this) {
            // ORed rather than assigned, so bits set by other setters that are still pending
            // survive until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        // requestRebind schedules executeBindings instead of running it, so several setters called
        // in a row collapse into one pass.
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSecondaryText(java.lang.CharSequence secondaryText) {
        this.mSecondaryText = secondaryText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(android.view.View.OnClickListener clickHandler) {
        this.mClickListener = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a setter running during this pass sets bits
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence titleJavaLangStringNullTitle = mPrimaryText;
        boolean checked = mChecked;
        java.lang.CharSequence subtitleJavaLangStringNullSubtitle = mSecondaryText;
        android.view.View.OnClickListener clickHandler = mClickListener;
        boolean subtitleNotEmpty = false;

        // 0x14 is secondary text (0x4) or full rebind (0x10). After only setSecondaryText,
        // dirtyFlags is 0x4, so 0x4 & 0x14 is nonzero and this runs, while the 0x11 primary-text
        // block is skipped.
        if ((dirtyFlags & 0x14L) != 0) {
                    // A null or empty subtitle gives false. When this block is skipped the value
                    // stays false, but it is only read under the same mask.
                    subtitleNotEmpty = !TextUtils.isEmpty(subtitleJavaLangStringNullSubtitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Runs when checked (0x2) or a full rebind is dirty, passing the checked value to
            // ImageUtils.setVisible.
            ImageUtils.setVisible(this.checkIcon, checked);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.primaryLabel, titleJavaLangStringNullTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Visibility is set before the text, from the emptiness worked out above.
            ImageUtils.setVisible(this.secondaryLabel, subtitleNotEmpty);
            TextViewBindingAdapter.setText(this.secondaryLabel, subtitleJavaLangStringNullSubtitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Runs for a new handler (0x8) or a full rebind; a null handler is passed through as
            // is.
            this.rootLayout.setOnClickListener(clickHandler);
        }
    }
    // 0x1: primary text, 0x2: checked, 0x4: secondary text, 0x8: click handler, 0x10: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
