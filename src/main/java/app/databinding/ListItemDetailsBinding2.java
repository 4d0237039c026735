/*
 * Binds one selectable period row to an observable item. The item's checked state, title, amount
 * and whether it has a range drive two text lines, a check icon, a subtitle and a text color.
 * setItem registers the item as local field 0, so its property changes come back through
 * onFieldChange as dirty bits. executeBindings then reads only the getters those bits require
 * before pushing the results to the views. A single click callback, created once in the
 * constructor, selects whatever item is bound at the moment of the tap.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ContextExtensionsKt;
import app.ui.binding.ImageUtils;

public class ListItemDetailsBinding2 extends ItemRowBinding implements app.generated.callback.ClickCallback.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }
    // listeners
    @NonNull
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 means the item was replaced or changed as a whole; 0x2, 0x4 and 0x8 are its
     * individual properties; 0x10 is a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ListItemDetailsBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }
    private ListItemDetailsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (118 == variableId) {
                setItem((feature.periods.SelectablePeriodItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable feature.periods.SelectablePeriodItem Item) {
        // Moves the observer for local field 0 from the previous item to this one, so later
        // changes in the new item reach onFieldChange.
        updateRegistration(0, Item);
        this.itemModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((feature.periods.SelectablePeriodItem) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(feature.periods.SelectablePeriodItem Item, int fieldId) {
        // Field 0 means the whole item changed and marks bit 0x1, which every read mask includes.
        // The ids 40, 4 and 14 each mark one narrower bit, and any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = null;
        feature.periods.SelectablePeriodItem item = itemModel;
        java.lang.String periodTitle = null;
        int textColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemChecked = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemHasRange = false;

        // 0x1f is the union of every bit this pass can act on, and each inner mask combines 0x1
        // and 0x10 with one property bit. For example, a change of field 40 alone leaves 0x2,
        // which passes only the 0x13 test, so visibility and color are recomputed while the texts
        // and icon stay as they are.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // With a null item the defaults stay: not checked, no range and null texts, so
                    // false is passed to every visibility setter.
                    if (item != null) {
                        androidxDatabindingViewDataBindingSafeUnboxItemChecked = item.getChecked();
                    }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                    if (item != null) {
                        title = item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (item != null) {
                        androidxDatabindingViewDataBindingSafeUnboxItemHasRange = item.hasRange();
                    }
                if((dirtyFlags & 0x13L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxItemHasRange) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // The color is resolved from the theme of the root view's context on each pass
                    // that matches 0x13.
                    if(androidxDatabindingViewDataBindingSafeUnboxItemHasRange) {
                        textColor = ContextExtensionsKt.getThemeColor(getRoot().getContext(), android.R.attr.textColorPrimary);
                    }
                    else {
                        textColor = ContextExtensionsKt.getThemeColor(getRoot().getContext(), android.R.attr.colorPrimary);
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (item != null) {
                        periodTitle = item.getAmount();
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, periodTitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ImageUtils.setVisible(this.titleText, androidxDatabindingViewDataBindingSafeUnboxItemHasRange);
            ImageUtils.setVisible(this.subtitleText, androidxDatabindingViewDataBindingSafeUnboxItemHasRange);
            this.amountText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ImageUtils.setVisible(this.iconView, androidxDatabindingViewDataBindingSafeUnboxItemChecked);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener reads the bound item only when tapped, so it never has to be reattached
            // when setItem swaps items.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, title);
        }
    }

    /**
     * Reads itemModel at click time. Nothing happens if no item is bound.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked because this binding creates only one callback.
        feature.periods.SelectablePeriodItem item = itemModel;
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.select();
        }
    }
}
