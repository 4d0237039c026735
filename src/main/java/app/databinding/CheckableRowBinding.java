/*
 * Binds a checkable list row to an observable EditableContent item: the item's date state drives a
 * check box, and its title and subtitle fill two text views. setItem registers the item as
 * observed field 0, so each property change reaches onItemChanged, which sets one bit in
 * mDirtyFlags. executeBindings then reads only the item properties whose bits are set and pushes
 * them to the views. Clicks come back through _internalCallbackOnClick: the row clears the item,
 * and the check box toggles its date between CHECKED and UNCHECKED.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.generated.callback.ClickCallback;
import app.ui.common.EditableContent;
import state.CheckState;
import app.ui.support.CheckBoxBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obvedex.projects.R;
import com.obvedex.projects.ui.widgets.IndeterminateCheckBox;

public class CheckableRowBinding extends CheckBoxItemBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the chevron needs an id; the check box, label and subtitle sit at slots 1 to 3 and
        // are placed by mapBindings without one.
        viewsWithIds.put(R.id.chevron, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // bindings still to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final android.view.View.OnClickListener checkClickListener;
    private final android.view.View.OnClickListener rowClickListener;

    public CheckableRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private CheckableRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the item registered in setItem.
        super(bindingComponent, root, 1
            , (IndeterminateCheckBox) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.checkClickListener = new ClickCallback(this, 2);
        this.rowClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 marks a full rebind. It is part of every mask in executeBindings, so
                // the first pass reads all three item properties, and it is the only bit that
                // attaches the click listeners.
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
        // 118 is the same id that setItem passes to notifyPropertyChanged; any other id is
        // rejected with false.
        if (118 == variableId) {
            setItem((EditableContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable EditableContent Item) {
        // Registering before storing moves observation from the previous item to this one; with
        // null, no item is observed.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
                // Bit 0x1 stands for the whole item. It is in all three property masks, so a new
                // item refreshes the check state, title and subtitle.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the item registered by setItem, and no other local field exists.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((EditableContent) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(EditableContent value, int fieldId) {
        // fieldId 0 gets the same bit as a new item. Ids 14, 76 and 112 each map to one property
        // bit, and those bits are matched to the views in executeBindings.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 76: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 112: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        // Returning false for any other property tells the base class that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change arriving during this pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        CheckState itemDate = null;
        java.lang.String itemTitle = null;
        EditableContent item = this.item;

        // 0x1f is the union of all bits, so the item getters are skipped entirely when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is item (0x1), field 14 (0x2) and full rebind (0x10), the only bits that need
            // the date. Example: if only field 76 fired, dirtyFlags is 0x4, so 0x4 & 0x13 is 0 and
            // the date is not read, while 0x4 & 0x15 is nonzero and the title is.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (item != null) {
                        // read item.date
                        itemDate = item.getDate();
                    }
            }
            // 0x19 combines the item, field 112 and full-rebind bits for the subtitle.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (item != null) {
                        // read item.subtitle
                        itemSubtitle = item.getSubtitle();
                    }
            }
            // 0x15 combines the item, field 76 and full-rebind bits for the title.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (item != null) {
                        // read item.title2
                        itemTitle = item.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // With a null item, itemDate stays null and the adapter receives a null state.
            CheckBoxBindingAdapters.setCheckBoxState(this.checkBox, itemDate);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full rebind because they never change.
            this.checkBox.setOnClickListener(this.checkClickListener);
            this.rootLayout.setOnClickListener(this.rowClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, itemTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
    }
    // sourceId 1: row clicked, 2: check box clicked
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        EditableContent item = this.item;
        CheckState itemGetCheckState = null;
        // item != null
        boolean itemNotNull2 = false;
        // itemGetCheckState == CheckState.UNCHECKED
        boolean itemDateGetCheckStateUNCHECKED = false;

        // A click with a null item does nothing for either source.
        switch(sourceId) {
            case 1: {
                if (item != null) {
                    item.clear();
                }
                break;
            }
            case 2: {
                itemNotNull2 = (item) != (null);
                // Only UNCHECKED becomes CHECKED. CHECKED and any other value, including null,
                // become UNCHECKED.
                if (itemNotNull2) {
                    itemGetCheckState = item.getDate();
                    itemDateGetCheckStateUNCHECKED = (itemGetCheckState) == (CheckState.UNCHECKED);
                    if (itemDateGetCheckStateUNCHECKED) {
                        item.setDate(CheckState.CHECKED);
                    } else {
                        item.setDate(CheckState.UNCHECKED);
                    }
                }
                break;
            }
        }
    }
}
