/*
 * Binds an invoice details screen made of a collapsing app bar, a scrolling content area and seven
 * included row layouts, each with its own child binding. The static tables tell mapBindings where
 * every view sits in a 22-slot array, and the constructor hands those slots to the parent class
 * and registers the seven children as contained bindings. The screen declares no variables of its
 * own. Its work is to fill static icons and a title into the children on a full invalidation, and
 * to drive the children's rebinding from invalidateAll, hasPendingBindings and executeBindings.
 * Child change events arrive through onFieldChange and set one dirty bit per child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public class InvoiceDetailsBinding extends CollapsingListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 1 is the layout that hosts the includes. The three arrays line up position by
        // position, so the first include name, slot 2 and the first layout resource belong
        // together, and so on through slot 8.
        INCLUDES = new ViewDataBinding.IncludedLayouts(22);
        INCLUDES.setIncludes(1, 
            new String[] {"list_item_simple_contact", "list_item_details", "list_item_details", "list_item_details", "list_item_details", "list_item_details", "widget_labelled_amount_noneditable_field"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {com.obvedex.projects.R.layout.list_item_simple_contact, com.obvedex.projects.R.layout.list_item_details,
                com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details,
                com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details,
                com.obvedex.projects.R.layout.widget_labelled_amount_noneditable_field});
        // Views that have an id but no binding expression are found by id and placed in slots 9 to
        // 21; slot 0 is the root and needs no entry here.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.obvedex.projects.R.id.app_bar, 9);
        VIEW_IDS.put(com.obvedex.projects.R.id.collapsing_layout, 10);
        VIEW_IDS.put(com.obvedex.projects.R.id.big_title, 11);
        VIEW_IDS.put(com.obvedex.projects.R.id.toolbar, 12);
        VIEW_IDS.put(com.obvedex.projects.R.id.title, 13);
        VIEW_IDS.put(com.obvedex.projects.R.id.swipe_refresh_container, 14);
        VIEW_IDS.put(com.obvedex.projects.R.id.scrolling_root, 15);
        VIEW_IDS.put(com.obvedex.projects.R.id.invoice_details_header, 16);
        VIEW_IDS.put(com.obvedex.projects.R.id.invoice_line_items_header, 17);
        VIEW_IDS.put(com.obvedex.projects.R.id.line_items_border, 18);
        VIEW_IDS.put(com.obvedex.projects.R.id.invoice_line_items, 19);
        VIEW_IDS.put(com.obvedex.projects.R.id.projects_invoice_disclosure, 20);
        VIEW_IDS.put(com.obvedex.projects.R.id.progress_bar, 21);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    /**
     * One bit per observed child (0x1 to 0x40) plus 0x80 for a full refresh; the initial -1 keeps
     * everything pending until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public InvoiceDetailsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, INCLUDES, VIEW_IDS));
    }
    private InvoiceDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local fields, one per included child binding, which is the range
        // of localFieldId that onFieldChange dispatches.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (app.databinding.LetterTileBinding) bindings[2]
            , (app.databinding.ListItemDetailsBinding) bindings[6]
            , (app.databinding.ListItemDetailsBinding) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (app.databinding.ListItemDetailsBinding) bindings[4]
            , (app.databinding.ListItemDetailsBinding) bindings[7]
            , (app.databinding.ListItemSummaryBinding) bindings[8]
            , (android.view.View) bindings[18]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (app.databinding.ListItemDetailsBinding) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[12]
            );
        this.contentLayout.setTag(null);
        // Each included binding is registered as contained by this one, so its rebinding runs
        // through this binding; the seven calls cover every include listed in the static table.
        setContainedBinding(this.headerItem);
        setContainedBinding(this.rowOne);
        setContainedBinding(this.rowTwo);
        setContainedBinding(this.filterRow);
        setContainedBinding(this.sortRow);
        setContainedBinding(this.totalRow);
        this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        setContainedBinding(this.footerRow);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The children are invalidated too, so each redraws fully in the same pass;
                // executeBindings runs them after setting their icons.
                mDirtyFlags = 0x80L;
        }
        headerItem.invalidateAll();
        rowTwo.invalidateAll();
        filterRow.invalidateAll();
        footerRow.invalidateAll();
        rowOne.invalidateAll();
        sortRow.invalidateAll();
        totalRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first, then each child in turn, returning true at the
        // first pending one; false means neither the screen nor any child has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerItem.hasPendingBindings()) {
            return true;
        }
        if (rowTwo.hasPendingBindings()) {
            return true;
        }
        if (filterRow.hasPendingBindings()) {
            return true;
        }
        if (footerRow.hasPendingBindings()) {
            return true;
        }
        if (rowOne.hasPendingBindings()) {
            return true;
        }
        if (sortRow.hasPendingBindings()) {
            return true;
        }
        if (totalRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId identifies which child reported the change. Each case casts to that child's
        // binding type, and any id outside 0 to 6 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeAmountField((app.databinding.ListItemSummaryBinding) object, fieldId);
            case 1 :
                return onChangeDetailsItemOne((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 2 :
                return onChangeDetailsItemFive((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 3 :
                return onChangeDetailsItemTwo((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 4 :
                return onChangeDetailsItemFour((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 5 :
                return onChangeDetailsItemThree((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 6 :
                return onChangeContactItem((app.databinding.LetterTileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAmountField(app.databinding.ListItemSummaryBinding AmountField, int fieldId) {
        // Only field id 0, the all-properties notification, is acted on. It sets this child's bit
        // so hasPendingBindings reports work and the next pass runs; the six handlers below follow
        // the same shape, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsItemOne(app.databinding.ListItemDetailsBinding DetailsItemOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsItemFive(app.databinding.ListItemDetailsBinding DetailsItemFive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsItemTwo(app.databinding.ListItemDetailsBinding DetailsItemTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsItemFour(app.databinding.ListItemDetailsBinding DetailsItemFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsItemThree(app.databinding.ListItemDetailsBinding DetailsItemThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactItem(app.databinding.LetterTileBinding ContactItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so every id is reported as accepted and
        // nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so changes arriving during the pass set fresh
            // bits instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The icons and the total title are static resources, so they are pushed into the children
        // only on a full refresh (0x80), never on child change bits.
        if ((dirtyFlags & 0x80L) != 0) {
                this.rowOne.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_currency));

                this.rowTwo.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_event));

                this.filterRow.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_hash));

                this.sortRow.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_bookmark));

                this.totalRow.setTitle(this.getRoot().getResources().getString(com.obvedex.projects.R.string.invoice_total_label));

                this.footerRow.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_status));
        }
        // Children are executed after their icons and title are set, so those values reach the
        // screen in this same pass.
        executeBindingsOn(headerItem);
        executeBindingsOn(rowTwo);
        executeBindingsOn(filterRow);
        executeBindingsOn(footerRow);
        executeBindingsOn(rowOne);
        executeBindingsOn(sortRow);
        executeBindingsOn(totalRow);
    }

}
