/*
 * Binds the task-and-expenses screen to a TaskExpenseViewModel. The view model is observed in
 * local field 1 and its header-title LiveData in local field 0; their change callbacks set dirty
 * bits. executeBindings then reads state, total and header title to toggle the scroll view against
 * the progress bar, fill the included amount summary and set the total text. The included
 * ListItemSummaryBinding is a child binding: it is invalidated, given the lifecycle owner and
 * executed with this one, and its pending work counts in hasPendingBindings. The LiveData only
 * delivers updates once a lifecycle owner is set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

import app.ui.binding.ImageUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TaskExpensesBinding extends TaskExpensesBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.FrameLayout containerLayout;
    private final android.widget.LinearLayout summaryLayout;
    private final ListItemSummaryBinding amountField;
    /**
     * Bits are 0x1 header LiveData, 0x2 view model replaced or all its properties changed, 0x4
     * state, 0x8 total and 0x10 full invalidation. The initial -1 sets them all.
     */
    private long dirtyFlags = -1L;

    static {
        // The 7 slots are root frame (0), scroll view (1), summary layout (2), total text (3),
        // progress bar (4), the include (5) and the list (6). The include lives inside slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2
            , new String[] {"widget_labelled_amount_noneditable_field"}
            , new int[] {5}
            , new int[] {R.layout.widget_labelled_amount_noneditable_field});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 6);
    }

    public TaskExpensesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private boolean onViewModelChanged(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TaskExpenseViewModel ViewModel, int fieldId) {
        // fieldId 0 means all properties changed and sets the same bit as a new view model, so
        // state, total and header are all re-read. 98 and 106 set only the state or total bit, and
        // other ids return false so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChanged(androidx.lifecycle.LiveData<String> Data, int fieldId) {
        // A new value from the header LiveData arrives as fieldId 0 and marks only bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included summary's pending work also counts, so the screen stays dirty until both
        // are bound.
        if (amountField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not ORed. 0x10 is part of every mask tested in
            // executeBindings, so other bits add nothing during a full pass.
            dirtyFlags = 0x10L;
        }
        amountField.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header LiveData registered in executeBindings, and 1 is the view
        // model registered in setViewModel. These indexes must match those calls and the count 2
        // given to the super constructor.
        switch (localFieldId) {
        case 0 :
            return onDataChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
        case 1 :
            return onViewModelChanged((com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TaskExpenseViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        amountField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object data) {
        boolean variableSet = true;
        // Only id 118 is accepted; any other id returns false.
        if (118 == variableId) {
            setViewModel((com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TaskExpenseViewModel) data);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TaskExpenseViewModel viewModel) {
        // Registering slot 1 drops the observer on the previous view model and observes the new
        // one; null just unregisters.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> Data = null;
        com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TaskExpenseViewModel viewModel = this.viewModel;
        java.lang.String totalAmount = null;
        java.lang.String totalLiveDataData = null;
        boolean tasksVisible = false;
        boolean progressBarTasksVisible = false;

        // 0x1f is the union of all bits, so this block runs on any change. The inner masks decide
        // which getters are called.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // With a null view model, totalAmount stays null and the summary label is set
                    // to null.
                    totalAmount = viewModel.getTotal();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                // A null view model leaves state at 0, which gives the same result as a real state
                // of 0.
                int state = 0;
                if (viewModel != null) {
                    state = viewModel.getState();
                }
                // the list is shown for any non-zero state, the progress bar only for state 0
                tasksVisible = state != 0;
                progressBarTasksVisible = state == 0;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    Data = viewModel.getHeaderTitle();
                }
                // Re-registering on each header or view-model change moves the observer to
                // whatever LiveData getHeaderTitle now returns. Passing null removes it.
                updateLiveDataRegistration(0, Data);
                if (Data != null) {
                    // getValue gives the value at bind time; it is null before the LiveData is
                    // first set, which clears the text.
                    totalLiveDataData = Data.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ImageUtils.setVisible(this.scrollView, tasksVisible);
            ImageUtils.setVisible(this.progressBar, progressBarTasksVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The title is a fixed string resource, so it is written only on full invalidation
            // (0x10), never on data changes.
            amountField.setTitle(getRoot().getResources().getString(R.string.invoice_create_total));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            amountField.setLabel(totalAmount);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.totalView, totalLiveDataData);
        }
        // This runs after the title and label setters above, so the include applies them in this
        // same pass.
        ViewDataBinding.executeBindingsOn(amountField);
    }
    private TaskExpensesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count: slot 0 for the LiveData and slot 1 for the view model.
        super(bindingComponent, root, 2
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.scrollView.setTag(null);
        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.summaryLayout = (android.widget.LinearLayout) bindings[2];
        this.summaryLayout.setTag(null);
        this.amountField = (ListItemSummaryBinding) bindings[5];
        setContainedBinding(this.amountField);
        this.progressBar.setTag(null);
        this.totalView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
