/*
 * Binds a list row of icon, title, subtitle and amount, and derives from each optional value
 * whether its view should show. Five setters each store a value, set one dirtyFlags bit, notify
 * listeners and request a rebind; setVariable routes integer ids to them. executeBindings takes a
 * locked snapshot of the flags. For each changed value, or after invalidateAll (0x20), it writes
 * the value and computes a boolean from it: icon non-null, subtitle or amount non-empty, listener
 * non-null. That boolean is passed to ImageUtils.setVisible or, for the listener, to
 * ViewBindingAdapter.setOnClick as the clickable state.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageUtils;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ListItemBinding extends InvoiceLineItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root constraint layout at 0 and the four content views at 1 to 4, all
        // found by tag because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.amountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is included in every mask below, so this single value forces all five views
                // to be rewritten.
                dirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 68 reaches setOnClick, which notifies the same id 68; ids 77, 46, 87 and 113 map to
        // title, icon, subtitle and amount.
        if (77 == variableId) {
            setTitle((CharSequence) variable);
        }
        else if (46 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (87 == variableId) {
            setSubtitle((CharSequence) variable);
        }
        else if (113 == variableId) {
            setAmount((CharSequence) variable);
        }
        else if (68 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            // Unmatched ids are ignored and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setAmount(CharSequence amount) {
        this.amount = amount;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    public void setOnClick(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // The snapshot taken under the lock decides what this pass writes; later setter calls set
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence title = this.title;
        Drawable icon = this.icon;
        java.lang.CharSequence subtitle = this.subtitle;
        java.lang.CharSequence amount = this.amount;
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The four booleans start false, but each one is read only under the same mask that
        // computed it, so a stale false is never applied.
        boolean fullyDynamicValue1 = false;
        boolean fullyDynamicValue2 = false;
        boolean fullyDynamicValue3 = false;
        boolean fullyDynamicValue4 = false;

        long dirtyStage2Value1;

            // 0x21 is the title bit 0x1 plus invalidate-all 0x20.
            dirtyStage2Value1 = dirtyFlags & 0x21L;

        long dirtyStage2Value2;

            // 0x22 is the icon bit 0x2 plus invalidate-all; it guards both the null check and the
            // drawable write.
            dirtyStage2Value2 = dirtyFlags & 0x22L;

            if (dirtyStage2Value2 != 0) {
                fullyDynamicValue1 = icon != null;
            }
        if ((dirtyFlags & 0x24L) != 0) {
                // TextUtils.isEmpty is true for null and for zero length. So a subtitle of null or
                // "" gives false, while " " gives true because it has length 1.
                fullyDynamicValue2 = !android.text.TextUtils.isEmpty((subtitle));
        }
            if ((dirtyFlags & 0x28L) != 0) {
                fullyDynamicValue3 = !android.text.TextUtils.isEmpty((amount));
        }
            if ((dirtyFlags & 0x30L) != 0) {
                // A null listener gives false, so setOnClick below also marks the root not
                // clickable instead of leaving a clickable row with no handler.
                fullyDynamicValue4 = clickListener != null;
            }

            if (dirtyStage2Value2 != 0) {
                        ImageViewBindingAdapter.setImageDrawable(this.iconView,icon);
                        ImageUtils.setVisible(this.iconView, fullyDynamicValue1);
        }
                if (dirtyStage2Value1 != 0) {
                        TextViewBindingAdapter.setText(this.titleView, title);
        }
                if ((dirtyFlags & 0x30L) != 0) {
                        // The listener goes on the whole row root rather than on any single child.
                        ViewBindingAdapter.setOnClick(this.rootLayout, clickListener, fullyDynamicValue4);
        }
                // Example: setSubtitle("") sets flags to 0x4. 0x4 & 0x24 is nonzero, so the
                // subtitle text becomes "" with visibility false. 0x4 & 0x21 is zero, so the title
                // is left unchanged.
                if ((dirtyFlags & 0x24L) != 0) {
                        TextViewBindingAdapter.setText(this.subtitleView, subtitle);
                        ImageUtils.setVisible(this.subtitleView, fullyDynamicValue2);
        }
                if ((dirtyFlags & 0x28L) != 0) {
                        TextViewBindingAdapter.setText(this.amountView, amount);
                        ImageUtils.setVisible(this.amountView, fullyDynamicValue3);
        }
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): icon
        flag 2 (0x4L): subtitle
        flag 3 (0x8L): amount
        flag 4 (0x10L): clickListener
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
