/*
 * Binds one included summary line inside a constraint layout, with a fixed label from a string
 * resource and a value from the summaryText variable. setSummaryText, reached directly or through
 * setVariable, records a dirty bit and requests a rebind. executeBindings then snapshots the bits,
 * pushes only the affected values into the summarySection child and runs that child's own
 * bindings.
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

public class OverviewItemBinding2 extends SummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Dirty bits: 1 when the included line notifies a change, 2 when summaryText is set, 4 for a
     * full refresh from invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        // Three slots: 0 is the root, 1 is the included summary line mounted under slot 0, and 2
        // is the border view found by its id.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"layout_overview_item"}, new int[]{1}, new int[]{R.layout.layout_overview_item});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.border1, 2);
    }

    public OverviewItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private OverviewItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[2], (SummaryLineBindingBase) bindings[1]);
        setContainedBinding(this.summarySection);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.summarySection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.summarySection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemModelChanged((SummaryLineBindingBase) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemModelChanged(SummaryLineBindingBase SummaryLineBindingBase, int fieldId) {
        // Only field id 0, the whole-object notification in data binding, marks the flag;
        // returning true lets the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setSummaryText(@Nullable String summaryText2) {
        this.mSummaryText = summaryText2;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (107 != variableId) {
            return false;
        }
        setSummaryText((String) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            // Bits are copied and cleared under the lock, so a setter that runs during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        String summaryText3 = this.mSummaryText;
        if ((dirtyFlags2 & 4) != 0) {
            this.summarySection.setDescription(null);
            this.summarySection.setLabel(getRoot().getResources().getString(R.string.overview_expense_total));
        }
        // Mask 6 is bit 2 plus the full-refresh bit 4. After only setSummaryText("x") the flags
        // are 2: 2 & 4 is 0, so the label is left alone, while 2 & 6 is non-zero, so the value is
        // written.
        if ((dirtyFlags2 & 6) != 0) {
            this.summarySection.setValue(summaryText3);
        }
        ViewDataBinding.executeBindingsOn(this.summarySection);
    }
}
