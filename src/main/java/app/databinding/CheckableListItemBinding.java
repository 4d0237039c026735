/*
 * Binds a checkable list row from five variables: title, checked, subtitle, item description and a
 * click listener. Each setter stores its value, ORs its own bit into dirtyFlags under the lock,
 * notifies the property and requests a rebind. executeBindings later snapshots and clears those
 * bits and updates only the views whose bits are set. setVariable routes numeric variable ids to
 * these setters. The checkbox and the three text views come from the superclass through the
 * private constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class CheckableListItemBinding extends CheckableListItemBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Bits are 0x1 title, 0x2 checked, 0x4 subtitle, 0x8 description, 0x10 click listener and 0x20
     * full invalidation. The initial -1 sets them all.
     */
    private long dirtyFlags = -1L;

    public CheckableListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in every mask tested in executeBindings, so one full rebind
            // refreshes every view.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localField, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object data) {
        boolean variableSet = true;
        // An unknown id leaves variableSet false, telling the caller that the variable does not
        // belong to this layout. Data of the wrong type throws ClassCastException at the cast.
        if (77 == variableId) {
            setTitle((java.lang.CharSequence) data);
            }
        else if (14 == variableId) {
            // The (boolean) cast unboxes, so passing null for id 14 throws NullPointerException.
            setChecked((boolean) data);
            }
        else if (87 == variableId) {
            setSubtitle((java.lang.CharSequence) data);
            }
        else if (113 == variableId) {
            setItemDescription((java.lang.CharSequence) data);
            }
        else if (68 == variableId) {
            setOnClick((android.view.View.OnClickListener) data);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setTitle(java.lang.CharSequence title) {
        this.title = title;
        // The bit is set under the same lock that executeBindings uses to read and clear, so a
        // change made during a rebind is kept for the next pass.
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.CharSequence subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setItemDescription(java.lang.CharSequence itemDescription) {
        this.itemDescription = itemDescription;
        synchronized(this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    @Override
    public void setOnClick(android.view.View.OnClickListener onClick) {
        this.onClick = onClick;
        synchronized(this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset are atomic. The fields are read afterwards, outside the lock,
            // so the values used are the ones current at read time.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence title = this.title;
        boolean checked = this.checked;
        java.lang.CharSequence subtitle = this.subtitle;
        java.lang.CharSequence itemDescription = this.itemDescription;
        android.view.View.OnClickListener onClick = this.onClick;

        boolean subtitleBoolean = false;
        // 0x24 is subtitle (0x4) or full (0x20). The subtitle view is shown only for non-null,
        // non-empty text: null or "" hides it, and "Due today" shows it.
        if ((dirtyFlags & 0x24L) != 0) {
            subtitleBoolean = !android.text.TextUtils.isEmpty(subtitle);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The library adapter calls setChecked only when the state differs, so an unchanged
            // value does not fire the checkbox's change listener again.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The same listener goes to both the checkbox and the whole row, so a tap on either
            // triggers it; a null listener clears both.
            this.checkBox.setOnClickListener(onClick);
            this.rootLayout.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            ImageUtils.setVisible(this.subtitleView, subtitleBoolean);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, itemDescription);
        }
    }
    private CheckableListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to find it, once the
        // view has been captured.
        this.checkBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
