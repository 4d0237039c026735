/*
 * Binds the time-entry dialog layout. mapBindings fills seven slots: the root LinearLayout at 0,
 * then the edit text, dial and four buttons at 1 to 6 through the id table. The private
 * constructor passes these to the superclass in that constructor's parameter order. Nothing is
 * bound from data, so the dirty flag only records a rebind request: invalidateAll sets 0x1,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class TimeEntryBinding2 extends GaugeDialogBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_entry_edit_text, 1);
        sViewsWithIds.put(R.id.time_entry_dial, 2);
        sViewsWithIds.put(R.id.time_entry_button1, 3);
        sViewsWithIds.put(R.id.time_entry_button2, 4);
        sViewsWithIds.put(R.id.time_entry_button3, 5);
        sViewsWithIds.put(R.id.time_entry_button4, 6);
    }
    private final LinearLayout mRoot;

    public TimeEntryBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the array length: the root plus the six ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TimeEntryBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order: buttons from slots 3 to 6
        // first, then the dial at 2 and the edit text at 1. A wrong index either throws
        // ClassCastException or, among the four Buttons, silently swaps them.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.obvedex.projects.presentation.ui.view.GaugeView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Ends with invalidateAll, so the first layout pass runs executeBindings.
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
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed because 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    
    @Override
    protected void executeBindings() {
        // No views are set; clearing the flags is all that makes hasPendingBindings false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // 0x1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
