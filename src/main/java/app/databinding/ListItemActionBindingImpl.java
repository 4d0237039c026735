/*
 * Binds one PeriodItem row. setItem registers the item as observable local field 0, and its
 * property changes arrive in onChangeItem as dirty bits. executeBindings reads only the getters
 * those bits require: title, amount for the subtitle text and visibility, and the checked state
 * for the icon. A click on the container calls select on the current item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;
import app.generated.callback.ClickCallback;
import feature.periods.PeriodItem;

public class ListItemActionBindingImpl extends ListItemActionBinding
                                    implements ClickCallback.ClickHandler {
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits are 0x1 for the whole item, 0x2 for property id 4, 0x4 for property id 14 and 0x8 for a
     * full invalidate.
     */
    private long mDirtyFlags;

    public ListItemActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemActionBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Assigned here because the field has no initializer; invalidateAll then narrows it to
        // 0x8.
        mDirtyFlags = -1L;
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        mClickListener = new ClickCallback(this, 1);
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

    /**
     * Id 118 is treated as the row item; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (118 == variableId) {
            setItem((PeriodItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in every mask tested by executeBindings, so a full invalidate redoes every
            // write and also attaches the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((PeriodItem) object, fieldId);
        }
        return false;
    }

    /**
     * Registering before storing moves the change observer from the previous item to the new one,
     * or drops it when item is null.
     */
    public void setItem(@Nullable PeriodItem item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    /**
     * Uses the item current at click time; with no item bound the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View viewArg0) {

        final PeriodItem item = (PeriodItem) this.item;
        // item != null
        final boolean itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.select();
        }
    }

    /**
     * Id 0 means the whole item changed (bit 0x1). Id 4 sets 0x2, which only the amount branch
     * reads, and id 14 sets 0x4, which only the checked-state branch reads. Any other id returns
     * false and triggers no rebind.
     */
    private boolean onChangeItem(PeriodItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean isChecked = false;
        java.lang.String title = null;
        java.lang.String itemAmount2 = null;
        boolean itemAmount2NotEmpty = false;
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock so that changes made during this pass
        // start another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PeriodItem item = (PeriodItem) this.item;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is full, whole-item or id-14 change; for example, flags 0x4 re-read only
            // isChecked and update only the icon.
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.isChecked
                    isChecked = item.getChecked();
                }
            }
            // Only a whole-item change or a full invalidate re-reads the title.
            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.title
                    title = item.getTitle();
                }
            }
            // 0xb is full, whole-item or id-4 change. A null item leaves the amount null, so the
            // subtitle's visible flag becomes false.
            if ((dirtyFlags & 0xbL) != 0) {
                if (item != null) {
                    // read item.amount2
                    itemAmount2 = item.getAmount();
                }

                // read !(TextUtils.isEmpty(item.amount2))
                itemAmount2NotEmpty = !(android.text.TextUtils.isEmpty(itemAmount2));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, itemAmount2);

            // The subtitle's visibility follows whether the amount is non-empty, so a null or ""
            // amount passes false.
            ImageUtils.setVisible(this.subtitleText, itemAmount2NotEmpty);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageUtils.setVisible(this.iconView, isChecked);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full invalidate, so the listener survives item changes without being
            // attached again.
            this.container.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    private final android.view.View.OnClickListener mClickListener;
}
