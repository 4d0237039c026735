/*
 * Binds a screen of two linear layouts holding included layouts, plus a container, a content
 * container, an empty-list message and a recycler found by id. Five included bindings are
 * contained and observed as local fields 0 to 4; each change handler sets one flag bit when its
 * child reports field 0. The only values this binding writes itself are two icons, on primaryField
 * and secondaryField, and only after invalidateAll. Every pass of executeBindings then runs the
 * pending bindings of all five children.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.core.content.ContextCompat;

public class TimeEntriesBinding extends ContactDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the two linear layouts at 0 and 1, five included bindings at 2 to 6, and
        // four id-located views at 7 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // One include inside the view at index 0, whose binding lands in slot 2.
        sIncludes.setIncludes(0
            , new String[] {"layout_view_task_time_totals"}
            , new int[] {2}
            , new int[] {com.obvedex.projects.R.layout.layout_view_task_time_totals});
        // Four includes inside the view at index 1, in slots 3 to 6. list_item_details appears
        // twice, so slots 3 and 4 hold two separate bindings of the same layout.
        sIncludes.setIncludes(1
            , new String[] {"list_item_details", "list_item_details", "list_item_marked_as_invoice", "list_item_linked_invoice_line_item"}
            , new int[] {3, 4, 5, 6}
            , new int[] {com.obvedex.projects.R.layout.list_item_details,
                com.obvedex.projects.R.layout.list_item_details,
                com.obvedex.projects.R.layout.list_item_marked_as_invoice,
                com.obvedex.projects.R.layout.list_item_linked_invoice_line_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entries_container, 7);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entries_content_container, 8);
        sViewsWithIds.put(com.obvedex.projects.R.id.no_time_entries_message, 9);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_recycler, 10);
    }
    // views
    private final android.widget.LinearLayout headerLayout;
    private final android.widget.LinearLayout footerLayout;

    public TimeEntriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TimeEntriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 matches the five child bindings that onFieldChange routes by id
        // 0 to 4.
        super(bindingComponent, root, 5
            , (ListItemDetailsBinding) bindings[4]
            , (ThreeFieldFormBinding) bindings[2]
            , (ListItemDetailsBinding) bindings[3]
            , (ListItemBinding2) bindings[6]
            , (InvoiceItemBinding2) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            );
        // Each contained child defers its rebinds to this binding, so all five refresh in one
        // pass.
        setContainedBinding(this.primaryField);
        setContainedBinding(this.headerField);
        setContainedBinding(this.secondaryField);
        setContainedBinding(this.contactView);
        setContainedBinding(this.amountView);
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        // Each child is invalidated as well, because this binding's own flag does not reach the
        // children's flags.
        primaryField.invalidateAll();
        headerField.invalidateAll();
        secondaryField.invalidateAll();
        contactView.invalidateAll();
        amountView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // True as soon as any single child has pending work, even when this binding's flags are
        // clear.
        if (primaryField.hasPendingBindings()) {
            return true;
        }
        if (headerField.hasPendingBindings()) {
            return true;
        }
        if (secondaryField.hasPendingBindings()) {
            return true;
        }
        if (contactView.hasPendingBindings()) {
            return true;
        }
        if (amountView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id casts the object to the type registered in that observer slot; any
        // id outside 0 to 4 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ThreeFieldFormBinding) object, fieldId);
            case 1 :
                return onChangeSummary((ListItemBinding2) object, fieldId);
            case 2 :
                return onChangeEntryView((ListItemDetailsBinding) object, fieldId);
            case 3 :
                return onChangeInvoiceTag((InvoiceItemBinding2) object, fieldId);
            case 4 :
                return onChangeTotalsView((ListItemDetailsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * All five handlers behave the same way. fieldId 0 sets that child's bit (0x1, 0x2, 0x4, 0x8
     * or 0x10) and returns true; any other fieldId returns false.
     */
    private boolean onChangeViewModel(ThreeFieldFormBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummary(ListItemBinding2 Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEntryView(ListItemDetailsBinding EntryView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInvoiceTag(InvoiceItemBinding2 InvoiceTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTotalsView(ListItemDetailsBinding TotalsView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long dirtyStage2Value1;

            // Tests only 0x20, so child bits never reset the icons. Example: flags 0x4 from a
            // child change gives 0x4 & 0x20 = 0, so the icons are skipped, but all children still
            // execute below.
            dirtyStage2Value1 = dirtyFlags & 0x20L;

                if (dirtyStage2Value1 != 0) {
                // Resolves the drawables from the root view's context, so they follow that
                // context's theme.
                this.primaryField.setIcon(ContextCompat.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_charge_border));
                this.secondaryField.setIcon(ContextCompat.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_bookmark_border));
        }
                // Called on every pass regardless of flags; each child then binds only what it has
                // marked pending.
                androidx.databinding.ViewDataBinding.executeBindingsOn(this.primaryField);
                androidx.databinding.ViewDataBinding.executeBindingsOn(this.headerField);
                androidx.databinding.ViewDataBinding.executeBindingsOn(this.secondaryField);
                androidx.databinding.ViewDataBinding.executeBindingsOn(this.contactView);
                androidx.databinding.ViewDataBinding.executeBindingsOn(this.amountView);
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): Summary
        flag 2 (0x4L): EntryView
        flag 3 (0x8L): InvoiceTag
        flag 4 (0x10L): TotalsView
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
