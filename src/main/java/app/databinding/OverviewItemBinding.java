/*
 * Binds a row that wraps an included overview line layout and feeds it a title. setTitle stores
 * the string and sets bit 0x2, and executeBindings writes it as the included binding's value. On a
 * full rebind, executeBindings also sets the include's label from a string resource and clears its
 * description. invalidateAll and hasPendingBindings cover the include as well, and executeBindings
 * ends by running the include's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class OverviewItemBinding extends DravoTixOverviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // There are three slots: the root at 0, the included layout at slot 1 inside the root
        // (include index 0), and the border at 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0
            , new String[] {"layout_overview_item"}
            , new int[] {1}
            , new int[] {R.layout.layout_overview_item});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.border1, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // bindings still to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OverviewItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private OverviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, the included binding, which is handled as
        // field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (SummaryLineBindingBase) bindings[1]
            );
        this.setContainedBinding(overviewBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; 0x2 is the title, and 0x1 is a change notice from
                // the include.
                mDirtyFlags = 0x4L;
        }
        overviewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (overviewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 107 matches the id that setTitle passes to notifyPropertyChanged; any other id returns
        // false.
        if (107 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onOverviewItemChanged((SummaryLineBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onOverviewItemChanged(SummaryLineBindingBase value, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        // 0x6 is title (0x2) or full rebind (0x4). Example: after setTitle("12.50") alone,
        // dirtyFlags is 0x2, so only setValue runs and the label stays as it was.
        long dirtyFlagsAny2 = dirtyFlags & 0x6L;
        // The label and description are fixed, so they are written only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.overviewBinding.setDescription(null);
            this.overviewBinding.setLabel(getRoot().getResources().getString(R.string.overview_estimated_expense_total));
        }
        if (dirtyFlagsAny2 != 0) {
            // A null title is passed through as a null value.
            this.overviewBinding.setValue(title);
        }
        // The include runs last, so the values set above are applied in this same pass.
        executeBindingsOn(overviewBinding);
    }

}
