/*
 * Binds the quote editing screen. It maps eleven views and three included child bindings into the
 * fields of TasksExpensesBindingBase. State lives in one dirtyFlags word with these bits: 0x1
 * primary summary, 0x2 toggle, 0x4 view model, 0x8 total summary, 0x10 full refresh. A change
 * callback from an include or the view model sets its bit and returns true. executeBindings then
 * clears the flags, applies fixed resource strings and read-only state only on a full refresh, and
 * always executes the three includes. Lifecycle owner, invalidation and pending checks are passed
 * on to every include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.TasksExpensesQuoteViewModel;

public class QuoteEditBinding extends TasksExpensesBindingBase  {

    /**
     * Eleven binding slots. Index 1, the constraint layout, hosts three included layouts at
     * indices 3, 4 and 5, and each is bound as its own child binding.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray viewsWithIds;
    static {
        includes.setIncludes(1, new String[]{"list_item_toggle","widget_summary","widget_labelled_amount_noneditable_field"}, new int[]{3,4,5}, new int[]{R.layout.list_item_toggle,R.layout.widget_summary,R.layout.widget_labelled_amount_noneditable_field});
        // Views found by resource id instead of by tag occupy indices 6 to 10.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.display_options_container, 6);
        viewsWithIds.put(R.id.divider, 7);
        viewsWithIds.put(R.id.title_information, 8);
        viewsWithIds.put(R.id.list, 9);
        viewsWithIds.put(R.id.summary_border, 10);
    }

    public QuoteEditBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an Object array of 11 slots from the view tree using tags, includes
        // and ids, and the private constructor casts each slot to its field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private QuoteEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: 0 primary summary, 1 toggle, 2 view model, 3 total summary, matching
        // onFieldChange. Slot 4 becomes toggleBinding as TwoTextBinding, and slot 3 becomes
        // primarySummary as SwitchRowBinding.
        super(bindingComponent, root, 4
            , (NestedScrollView) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (TextInputLayout) bindings[6]
            , (TextInputEditText) bindings[2]
            , (View) bindings[7]
            , (RecyclerView) bindings[9]
            , (TwoTextBinding) bindings[4]
            , (SwitchRowBinding) bindings[3]
            , (ListItemSummaryBinding) bindings[5]
            , (View) bindings[10]
            , (TextView) bindings[8]
            );
        this.scrollView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleInput.setTag(null);
        // Marks each include as contained in this binding, so a rebind that the include requests
        // is routed through this parent.
        setContainedBinding(this.toggleBinding);
        setContainedBinding(this.primarySummary);
        setContainedBinding(this.totalSummary);
        setRootTag(root);
        // Replaces the all-ones initial flags with the 0x10 full-refresh bit and schedules the
        // first pass.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any own bit is set or any of the three includes reports pending
        // work. The own check locks on this, as every write to dirtyFlags does.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (primarySummary.hasPendingBindings()) {
            return true;
        }
        if (toggleBinding.hasPendingBindings()) {
            return true;
        }
        if (totalSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any older bits are dropped in favour of the full-refresh
            // bit. Children are invalidated too, so their views are redone in the same pass.
            dirtyFlags = 0x10L;
        }
        primarySummary.invalidateAll();
        toggleBinding.invalidateAll();
        totalSummary.invalidateAll();
        requestRebind();
    }

    /**
     * Only field id 0 on the include sets bit 0x2 and asks for a rebind. Any other id returns
     * false, so nothing is scheduled.
     */
    private boolean onToggleChanged(TwoTextBinding includedData, int includedDataId) {
        switch (includedDataId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Same rule as onToggleChanged, setting bit 0x1.
     */
    private boolean onPrimarySummaryChanged(SwitchRowBinding includedData, int includedDataId) {
        switch (includedDataId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Same rule, setting bit 0x8.
     */
    private boolean onTotalChanged(ListItemSummaryBinding includedData, int includedDataId) {
        switch (includedDataId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Same rule, setting bit 0x4. executeBindings reads nothing from the view model, so this only
     * leads to another pass over the includes.
     */
    private boolean onTaskExpenseChanged(TasksExpensesQuoteViewModel taskExpense, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setTaskExpense(TasksExpensesQuoteViewModel TaskExpense) {
        this.taskExpense = TaskExpense;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPrimarySummaryChanged((SwitchRowBinding) object, fieldId);
            case 1 :
                return onToggleChanged((TwoTextBinding) object, fieldId);
            case 2 :
                return onTaskExpenseChanged((TasksExpensesQuoteViewModel) object, fieldId);
            case 3 :
                return onTotalChanged((ListItemSummaryBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Gives each include the same owner, so lifecycle-aware values bound inside them follow
        // this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.primarySummary.setLifecycleOwner(lifecycleOwner);
        this.toggleBinding.setLifecycleOwner(lifecycleOwner);
        this.totalSummary.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 118 is accepted, and it goes to setTaskExpense. Any other id returns
        // false to tell the caller the variable is not part of this layout.
        if (118 == variableId) {
            setTaskExpense((TasksExpensesQuoteViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The read-only title and the four fixed strings are applied only on a full refresh,
        // because nothing else changes them.
        if ((dirtyFlags & 0x10L) != 0) {

            ImageUtils.makeReadOnly(this.titleInput,Boolean.TRUE);
            this.primarySummary.setLabel(getRoot().getResources().getString(R.string.quote_title_option_primary_label));
            this.primarySummary.setDescription(getRoot().getResources().getString(R.string.quote_title_option_secondary_label));
            this.totalSummary.setSubtitle(getRoot().getResources().getString(R.string.quote_excl_tax));
            this.totalSummary.setTitle(getRoot().getResources().getString(R.string.quote_total));
        }
        // The includes are executed on every pass, whatever bits are set, so their own pending
        // changes are flushed together with the parent's.
        ViewDataBinding.executeBindingsOn(primarySummary);
        ViewDataBinding.executeBindingsOn(toggleBinding);
        ViewDataBinding.executeBindingsOn(totalSummary);
    }
    // dirtyFlags
    private  long dirtyFlags = 0xffffffffffffffffL;


}
