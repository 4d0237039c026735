/*
 * Binds five variables onto a list row: title, subtitle and value text views, an icon image, and a
 * click listener on the ConstraintLayout root. Setters record one dirty bit each and request a
 * rebind. executeBindings then updates only the views whose bits changed, hiding the value and
 * subtitle when empty and the icon when null. The row has no included layouts and no observable
 * child fields.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageUtils;

public class ListItemDetailBindingImpl extends ListItemBinding2  {


    /**
     * Both are null because the row has no includes and no id-only views, so mapBindings fills
     * only the five tagged slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Bits 0x1 to 0x10 follow the five setters; 0x20 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ListItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observable local fields is why onFieldChange always reports no change.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // mapBindings locates views by their layout tags; clearing them leaves the live views
        // untagged.
        this.valueView.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough because every write mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (51 == variableId) {
            setValue((CharSequence) variable);
        }
        else if (46 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (49 == variableId) {
            setSubtitle((CharSequence) variable);
        }
        else if (68 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (50 == variableId) {
            setTitle((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValue(CharSequence Value) {
        this.value = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIcon(Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(CharSequence Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setTitle(CharSequence Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so setters called mid-pass set bits for the
        // next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence value = this.value;
        Drawable icon = this.icon;
        CharSequence subtitle = this.subtitle;
        View.OnClickListener clickListener = this.clickListener;
        CharSequence title = this.title;

        long valueFlags = 0x21L & dirtyFlags;
        boolean clickable = false;
        // Example: a value of "" gives hasValue false, so the text is set but valueView is hidden;
        // null behaves the same.
        boolean hasValue = valueFlags != 0L ? !TextUtils.isEmpty(value) : false;
        long iconFlags = 0x22L & dirtyFlags;
        boolean hasIcon = iconFlags != 0L && icon != null;
        long subtitleFlags = dirtyFlags & 0x24L;
        boolean hasSubtitle = subtitleFlags != 0L ? !TextUtils.isEmpty(subtitle) : false;
        long clickListenerFlags = dirtyFlags & 0x28L;
        // clickable is true only when a listener is present, so passing null also turns
        // clickability of the root off.
        if (clickListenerFlags != 0L) {
            clickable = clickListener != null;
        }
        long titleFlags = dirtyFlags & 0x30L;

        if (valueFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, value);
            ImageUtils.setVisible(this.valueView, hasValue);
        }
        if (iconFlags != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            ImageUtils.setVisible(this.iconView, hasIcon);
        }
        // The title has no visibility rule: an empty title leaves the visibility of titleView
        // unchanged.
        if (titleFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if (clickListenerFlags != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.rootLayout, clickListener, clickable);
        }
        if (subtitleFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            ImageUtils.setVisible(this.subtitleView, hasSubtitle);
        }
    }
}
