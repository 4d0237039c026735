/*
 * Binds the modify-task form, which nests three included layouts: a summary row, a notes field and
 * a submit button. The constructor hands the included bindings and the mapped views to the parent
 * class and adopts each include with setContainedBinding. Change notices from the three children
 * land in onFieldChange, and each sets one bit. invalidateAll, hasPendingBindings and
 * executeBindings all forward to the children, so invalidating or rebinding here covers the nested
 * bindings too. The only value set directly is the submit button text, which comes from a string
 * resource.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;

public class ModifyTaskBinding extends ExpenseFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // There are 14 slots in all. The three includes sit inside slot 1, the container layout,
        // at slots 2 to 4, and their layout names and resources are listed in the same order.
        includes = new ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(1
            , new String[] {"list_item_inventory_tag", "widget_labelled_amount_noneditable_field", "view_button_with_progress"}
            , new int[] {2, 3, 4}
            , new int[] {R.layout.list_item_inventory_tag, R.layout.widget_labelled_amount_noneditable_field, R.layout.view_button_with_progress});
        viewsWithIds = new SparseIntArray();
        // Slots 5 to 13 hold the views found by id; slot 0 is the scroll view root.
        viewsWithIds.put(R.id.root, 5);
        viewsWithIds.put(R.id.task_description_field_error_layout, 6);
        viewsWithIds.put(R.id.task_description_field, 7);
        viewsWithIds.put(R.id.estimate_hours_field_error, 8);
        viewsWithIds.put(R.id.estimate_hours_field, 9);
        viewsWithIds.put(R.id.charge_rate_field_error, 10);
        viewsWithIds.put(R.id.charge_rate_field, 11);
        viewsWithIds.put(R.id.charge_type, 12);
        viewsWithIds.put(R.id.progress_bar, 13);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    // bindings still to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ModifyTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private ModifyTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 declares three observable local fields, one per included binding, numbered as in
        // onFieldChange: 0 is the summary, 1 the notes field and 2 the submit button.
        super(bindingComponent, root, 3
            , (ListItemSummaryBinding) bindings[3]
            , (TextInputEditText) bindings[11]
            , (TextInputLayout) bindings[10]
            , (TextView) bindings[12]
            , (TextInputEditText) bindings[9]
            , (TextInputLayout) bindings[8]
            , (ProgressBar) bindings[13]
            , (FrameLayout) bindings[5]
            , (ButtonBinding) bindings[4]
            , (LinearLayout) bindings[1]
            , (AutoCompleteTextView) bindings[7]
            , (TextInputLayout) bindings[6]
            , (TextInputFieldBinding) bindings[2]
            );
        // setContainedBinding makes this binding the container of the child, so the child's rebind
        // requests are routed through it. Each include is adopted before invalidateAll below.
        this.setContainedBinding(summary);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.setContainedBinding(submitButton);
        this.containerLayout.setTag(null);
        this.setContainedBinding(notesField);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; bits 0x1 to 0x4 are set by the children's change
                // notices.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full rebind also refreshes each include's own
        // bindings.
        notesField.invalidateAll();
        summary.invalidateAll();
        submitButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending here, since executeBindings runs the
        // children.
        if (notesField.hasPendingBindings()) {
            return true;
        }
        if (summary.hasPendingBindings()) {
            return true;
        }
        if (submitButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as set and has no effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDescriptionChanged((ListItemSummaryBinding) object, fieldId);
            case 1 :
                return onEstimateChanged((TextInputFieldBinding) object, fieldId);
            case 2 :
                return onChargeRateChanged((ButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDescriptionChanged(ListItemSummaryBinding value, int fieldId) {
        // Only fieldId 0 marks this binding dirty. Any other property of the child returns false,
        // so no rebind is scheduled.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEstimateChanged(TextInputFieldBinding value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChargeRateChanged(ButtonBinding value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so bits set by a concurrent notice
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind sets the button text. The child bits 0x1 to 0x4 change nothing here
        // beyond running the children below.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setText(getRoot().getResources().getString(R.string.modify_task_save_and_add_another_button));
        }
        // Children run after the parent's own step, so the text set above is applied by the button
        // binding in this same pass.
        executeBindingsOn(notesField);
        executeBindingsOn(summary);
        executeBindingsOn(submitButton);
    }

}
