/*
 * Binds title, subtitle and label text to a summary row. Each setter stores its value, sets one
 * dirty bit (title 0x1, subtitle 0x2, label 0x4) and requests a rebind. executeBindings then
 * rewrites only the matching TextView, and for the subtitle it also sets visibility from whether
 * the text is non-empty.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class ListItemSummaryBindingImpl extends ListItemSummaryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the barrier is looked up by id, at index 4; the three text views and the root are
     * tagged views at indexes 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.barrier, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ListItemSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.labelText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask below, so a full invalidate rewrites all three text
                // views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Ids 36, 35 and 37 map to title, subtitle and label; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else if (35 == variableId) {
            setSubtitle((java.lang.CharSequence) variable);
        }
        else if (37 == variableId) {
            setLabel((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubtitle(@Nullable java.lang.CharSequence Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable java.lang.CharSequence Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock, and the three values are then read once for the
        // whole pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence title = this.title;
        java.lang.CharSequence subtitle = this.subtitle;
        java.lang.CharSequence label = this.label;
        boolean subtitleNotEmpty = false;

        // 0xa is subtitle or full. TextUtils.isEmpty treats both null and "" as empty, so either
        // one hides the subtitle.
        if ((dirtyFlags & 0xaL) != 0) {
                subtitleNotEmpty = !TextUtils.isEmpty(subtitle);
        }

        // 0xc is label or full.
        if ((dirtyFlags & 0xcL) != 0) {

                TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // Visibility is set before the text, both from the same subtitle value.
                ImageUtils.setVisible(this.subtitleText, subtitleNotEmpty);
                TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // 0x9 is title or full.
        if ((dirtyFlags & 0x9L) != 0) {

                TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
            flag 0 (0x1L): title
            flag 1 (0x2L): subtitle
            flag 2 (0x4L): label
            flag 3 (0x8L): null
    flag mapping end*/
}
