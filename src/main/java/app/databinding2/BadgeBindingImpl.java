/*
 * Binds one Integer count into a TextView label, formatted through a string resource. setCount, or
 * setVariable with BR.locationsCount, stores the value, sets dirty bit 1 and requests a rebind.
 * invalidateAll sets bit 2 instead. executeBindings takes and clears the flags under the instance
 * lock, then re-formats and sets the label when either bit was set.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BadgeBindingImpl extends BadgeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private final TextView label;

    /**
     * Bit 1 marks a changed count and bit 2 a full rebind. The setters and executeBindings read
     * and write it under synchronized(this).
     */
    private long mDirtyFlags;

    public BadgeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a two-slot array from the inflated view tree: slot 0 becomes the
        // LinearLayout root and slot 1 the label.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private BadgeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);

        mDirtyFlags = -1;

        container = (LinearLayout) bindings[0];
        container.setTag(null);

        label = (TextView) bindings[1];
        label.setTag(null);

        setRootTag(view);
        // Replaces the -1 placeholder with the full-rebind bit so that the first pass fills the
        // label.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.locationsCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only BR.locationsCount is accepted. Any other id returns false and leaves the count
        // unchanged, and a value that is not an Integer fails the cast.
        if (BR.locationsCount == variableId) {
            setCount((Integer) value);
        } else {{
            variableSet = false;
        }}
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer count = this.count;

        java.lang.String countString = null;

        // Mask 3 covers bits 1 and 2. For example, setCount(4) leaves the flags at 1, and 1 & 3 =
        // 1, so the label is rebuilt from the format resource with 4 as its argument.
        if ((dirtyFlags & 3) != 0) {

            countString = this.label.getResources().getString(com.obvedex.projects.R.string.countLabel, count);
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.label, countString);
        }
    }

    static {
        sIncludes = null;

        sViewsWithIds = null;
    }
}
