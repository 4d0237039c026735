/*
 * Binds a quote details screen: a ConstraintLayout root with seven included layouts (a contact
 * tile, five details rows and a non-editable amount field), a header text and a divider. These
 * fill the fields of BudgetOverviewBinding. onFieldChange routes local field ids 0 to 6 to
 * handlers, and each handler sets one dirty bit. invalidateAll sets bit 0x80, which makes the next
 * executeBindings assign fixed icons and the total strings. Every pass then runs the nested
 * bindings. Pending state, invalidation and the lifecycle owner are all passed on to the included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class QuoteDetailsBinding extends BudgetOverviewBinding  {

    /**
     * Both maps are built in the static block. includes lists what is included under the root, and
     * viewsWithIds gives slots 8 and 9 to the header text and the divider.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // Ten slots in all: 0 is the root, 1 to 7 are the includes, and 8 and 9 are the id'd
        // views. mapBindings is given the same count.
        includes = new ViewDataBinding.IncludedLayouts(
                10);
        // For the root (slot 0), three parallel arrays give each include's layout name, its slot
        // in the bindings array and its layout resource. Slot 1 is the contact tile, slots 2 to 6
        // are details rows and slot 7 is the amount field. The three arrays must stay aligned
        // entry by entry.
        includes.setIncludes(0,
                new String[] {"list_item_simple_contact", "list_item_details", "list_item_details", "list_item_details", "list_item_details", "list_item_details", "widget_labelled_amount_noneditable_field"},
                new int[] {1, 2, 3, 4, 5, 6, 7},
                new int[] {com.obvedex.projects.R.layout.list_item_simple_contact, com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.widget_labelled_amount_noneditable_field});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.obvedex.projects.R.id.quote_details_header, 8);
        viewsWithIds.put(com.obvedex.projects.R.id.divider, 9);
    }

    public QuoteDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private QuoteDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 7 sizes the listener table for ids 0 to 6, which onFieldChange
        // uses. The arguments follow the superclass constructor's order, not the slot order.
        super(bindingComponent, root, 7
            , (ConstraintLayout) bindings[0]
            , (android.view.View) bindings[9]
            , (ListItemDetailsBinding) bindings[2]
            , (LetterTileBinding) bindings[1]
            , (ListItemDetailsBinding) bindings[6]
            , (ListItemDetailsBinding) bindings[5]
            , (TextView) bindings[8]
            , (ListItemDetailsBinding) bindings[3]
            , (ListItemDetailsBinding) bindings[4]
            , (ListItemSummaryBinding) bindings[7]
            );
        rootLayout.setTag(null);
        // Marks each include as contained by this binding, so rebind requests from an include are
        // passed up to this binding.
        setContainedBinding(estimatedItem);
        setContainedBinding(remainingItem);
        setContainedBinding(trackedItem);
        setContainedBinding(budgetItem);
        setContainedBinding(footerItem);
        setContainedBinding(summaryItem);
        setContainedBinding(totalsSection);
        // Attaches this binding to the root view, then invalidateAll schedules the first pass with
        // bit 0x80.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Each onChange handler reacts only to field id 0, a change of the whole object. It ORs its
     * own bit into dirtyFlags and returns true, so the library requests a rebind. Any other field
     * id returns false.
     */
    private boolean onChangeSubtotalField(ListItemDetailsBinding SubtotalField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsTitle(LetterTileBinding DetailsTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotalField(ListItemDetailsBinding TotalField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x1 for local field 0. For example, from 0 a change here leaves the flags at 0x1;
     * the next pass clears them, skips the 0x80 branch and still runs every nested binding.
     */
    private boolean onChangeContactField(ListItemDetailsBinding ContactField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTaxField(ListItemDetailsBinding TaxField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountField(ListItemDetailsBinding DiscountField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderField(ListItemSummaryBinding HeaderField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true if this binding has dirty bits or any of the seven includes has pending work.
     * Checking stops at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (remainingItem.hasPendingBindings()) {
            return true;
        }
        if (estimatedItem.hasPendingBindings()) {
            return true;
        }
        if (footerItem.hasPendingBindings()) {
            return true;
        }
        if (summaryItem.hasPendingBindings()) {
            return true;
        }
        if (budgetItem.hasPendingBindings()) {
            return true;
        }
        if (trackedItem.hasPendingBindings()) {
            return true;
        }
        if (totalsSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so every bit except 0x80 is dropped. Each include is invalidated
     * before this binding requests one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L;
        }
        remainingItem.invalidateAll();
        estimatedItem.invalidateAll();
        footerItem.invalidateAll();
        summaryItem.invalidateAll();
        budgetItem.invalidateAll();
        trackedItem.invalidateAll();
        totalsSection.invalidateAll();
        requestRebind();
    }

    /**
     * The layout has no variables, so every id is reported as set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Routes by local field id to the handler for that slot. Slot 1 is cast to LetterTileBinding
     * and slot 5 to ListItemSummaryBinding; ids outside 0 to 6 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactField((ListItemDetailsBinding) object, fieldId);
            case 1 :
                return onChangeDetailsTitle((LetterTileBinding) object, fieldId);
            case 2 :
                return onChangeDiscountField((ListItemDetailsBinding) object, fieldId);
            case 3 :
                return onChangeTaxField((ListItemDetailsBinding) object, fieldId);
            case 4 :
                return onChangeSubtotalField((ListItemDetailsBinding) object, fieldId);
            case 5 :
                return onChangeHeaderField((ListItemSummaryBinding) object, fieldId);
            case 6 :
                return onChangeTotalField((ListItemDetailsBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Static values, set once after a full invalidation
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only when bit 0x80 is set. After invalidateAll the flags are 0x80, so the icons
            // are set; a later pass with only 0x10 skips this block. Drawables are loaded through
            // AppCompatResources using the root's context.
            estimatedItem.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_projects));
            trackedItem.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_currency));
            budgetItem.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_event));
            footerItem.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_hash));
            summaryItem.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_status));
            // The title and subtitle of totalsSection come from string resources and are set again
            // only on a full invalidation.
            totalsSection.setTitle(getRoot().getResources().getString(com.obvedex.projects.R.string.quote_total));
            totalsSection.setSubtitle(getRoot().getResources().getString(com.obvedex.projects.R.string.quote_excl_tax));
        }
        // The nested bindings run on every pass, whatever bits were set, so each include applies
        // its own pending changes.
        ViewDataBinding.executeBindingsOn(remainingItem);
        ViewDataBinding.executeBindingsOn(estimatedItem);
        ViewDataBinding.executeBindingsOn(footerItem);
        ViewDataBinding.executeBindingsOn(summaryItem);
        ViewDataBinding.executeBindingsOn(budgetItem);
        ViewDataBinding.executeBindingsOn(trackedItem);
        ViewDataBinding.executeBindingsOn(totalsSection);
    }
    /**
     * Passes the same lifecycle owner to each include, so LiveData observed inside the includes
     * follows the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        remainingItem.setLifecycleOwner(lifecycleOwner);
        estimatedItem.setLifecycleOwner(lifecycleOwner);
        footerItem.setLifecycleOwner(lifecycleOwner);
        summaryItem.setLifecycleOwner(lifecycleOwner);
        budgetItem.setLifecycleOwner(lifecycleOwner);
        trackedItem.setLifecycleOwner(lifecycleOwner);
        totalsSection.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactField
        flag 1 (0x2L): detailsTitle
        flag 2 (0x4L): discountField
        flag 3 (0x8L): taxField
        flag 4 (0x10L): subtotalField
        flag 5 (0x20L): headerField
        flag 6 (0x40L): totalField
        flag 7 (0x80L): null
    flag mapping end*/
}
