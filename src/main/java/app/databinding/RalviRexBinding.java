/*
 * Binds an expense list screen: a linear root holding an included totals layout, plus a frame
 * container with a recycler view and a no-expenses message. The include is adopted as a contained
 * binding and handled as observable field 0. The binding has no values of its own, so each pass
 * only clears its flags and runs the include. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are all forwarded to the include, so it rebinds and observes together with
 * this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.R;

public class RalviRexBinding extends FramedRecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // There are five slots: the root at 0, the totals include at slot 1 inside the root, and
        // slots 2 to 4 found by id.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0
            , new String[] {"layout_view_estimated_expense_totals"}
            , new int[] {1}
            , new int[] {R.layout.layout_view_estimated_expense_totals});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.expenses_container, 2);
        viewsWithIds.put(R.id.no_expenses_message, 3);
        viewsWithIds.put(R.id.expenses_recycler, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // bindings still to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RalviRexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private RalviRexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (RecyclerView) bindings[4]
            , (ReferenceFormBinding) bindings[1]
            , (TextView) bindings[3]
            );
        this.setContainedBinding(referenceForm);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; 0x1 is set by change notices from the include.
                mDirtyFlags = 0x2L;
        }
        referenceForm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (referenceForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id reports success and has no effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onExpenseTotalsChanged((ReferenceFormBinding) object, fieldId);
        }
        return false;
    }
    private boolean onExpenseTotalsChanged(ReferenceFormBinding value, int fieldId) {
        // Only fieldId 0 from the include marks this binding dirty; returning true lets the base
        // class schedule a rebind.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing of its own to bind, so both bits are just cleared before the
            // include runs.
            mDirtyFlags = 0;
        }
        executeBindingsOn(referenceForm);
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner makes live data bound inside the include follow the same lifecycle
        // as this binding.
        referenceForm.setLifecycleOwner(lifecycleOwner);
    }

}
