/*
 * Shows up to three text lines in a LinearLayout root and hides the third line when its text is
 * empty. Each setter stores its string, sets one dirty bit and requests a rebind. executeBindings
 * takes and clears the bits, then rewrites only the labels whose bit, or the full-rebind bit 8, is
 * set. setVariable maps ids 117, 22 and 55 onto the secondary, tertiary and primary setters.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class ThreeTextBinding extends SummaryBinding3 {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;
    private long dirtyFlags;
    private final LinearLayout container;
    public ThreeTextBinding(DataBindingComponent bindingComponent, View root) {
        // The array has four slots: the root container at 0 and the primary, secondary and
        // tertiary labels at 1 to 3. They are located by their layout tags, since no view ids are
        // given.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private ThreeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.primaryLabel.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.secondaryLabel.setTag(null);
        this.tertiaryLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are reset to 8 alone, discarding any single-value bits, because 8 is part
            // of every mask and covers them.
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
    @Override
    public void setSecondaryText(String Secondary) {
        this.mSecondary = Secondary;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    @Override
    public void setTertiaryText(String Tertiary) {
        this.mTertiary = Tertiary;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setPrimaryText(String Primary) {
        this.mPrimary = Primary;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String Tertiary = this.mTertiary;
        String Primary = this.mPrimary;
        String Secondary = this.mSecondary;
        // Flag 8 forces every view to be rebound.
        long j = dirtyFlags & 9;
        // Each mask pairs a bit with 8: bit 1 with 9 for the secondary label, bit 2 with 10 for
        // the tertiary label, and bit 4 with 12 for the primary label.
        long j2 = dirtyFlags & 10;
        // TextUtils.isEmpty is true for null and for an empty string. So setTertiaryText(null)
        // sets bit 2, hasTertiary becomes false, and the label is given false for visibility and
        // null for its text. When both bit 2 and bit 8 are clear, the value is not computed and
        // the label is left alone.
        boolean hasTertiary = j2 != 0 ? !TextUtils.isEmpty(Tertiary) : false;
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(primaryLabel, Primary);
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(secondaryLabel, Secondary);
        }
        if (j2 != 0) {
            ImageUtils.setVisible(tertiaryLabel, hasTertiary);
            TextViewBindingAdapter.setText(tertiaryLabel, Tertiary);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (117 == variableId) {
            setSecondaryText((String) variable);
        } else if (22 == variableId) {
            setTertiaryText((String) variable);
        } else if (55 == variableId) {
            setPrimaryText((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
