/*
 * Keeps a title label and two visibility states in sync with three bindable values for a list
 * header whose root is a LinearLayout. Each setter stores its value, sets its own dirty bit and
 * asks for a rebind. executeBindings later takes and clears all bits under the lock and updates
 * only the views whose bit, or the full-rebind bit 8, is set. Callers can use the typed setters
 * directly or go through setVariable, which routes ids 41, 119 and 90 to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class ChargeableBinding extends ListHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    private final LinearLayout container2;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    public ChargeableBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array from the inflated root: slot 0 is the root
        // LinearLayout, slot 1 the container and slot 2 the title label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ChargeableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.container.setTag(null);
        this.titleLabel.setTag(null);
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit 8, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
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
        return false;
    }

    public void setExpanded(boolean z2) {
        this.mExpanded = z2;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    @Override
    public void setTitle(String str) {
        this.mTitle = str;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setShowDivider(boolean z2) {
        this.mShowDivider = z2;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str2 = this.mTitle;
        boolean z2 = this.mExpanded;
        boolean z3 = this.mShowDivider;
        // Flag 8 forces every view to be rebound.
        long j = dirtyFlags & 9;
        // Each mask combines one value's bit with 8. setTitle alone leaves 1, so 1 & 9 updates the
        // text, while 1 & 10 and 1 & 12 are zero and both visibility calls are skipped.
        long j2 = dirtyFlags & 10;
        long j3 = dirtyFlags & 12;
        if (j3 != 0) {
            ImageUtils.setVisible(this.container, z3);
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, str2);
        }
        if (j2 != 0) {
            ImageUtils.setVisible(this.container2, z2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (41 == variableId) {
            setTitle((String) variable);
        } else if (119 == variableId) {
            // A null Boolean fails when it is unboxed into the boolean parameter of setExpanded.
            setExpanded((Boolean) variable);
        } else if (90 == variableId) {
            setShowDivider((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }
}
