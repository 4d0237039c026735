/*
 * Binds three included summary-line layouts, a start, an end and a total item, inside a constraint
 * layout and passes three text values to them. Each setter stores a text, sets its dirty bit and
 * requests a rebind. executeBindings applies fixed resource labels on a full rebind, pushes only
 * the changed values into the matching item, then runs each item's pending bindings in the same
 * pass. invalidateAll and hasPendingBindings also reach into the three items, so a full refresh or
 * a pending change in any child counts for this binding as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class OverviewBinding extends TimeOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    private final ConstraintLayout constraintLayout;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        // The three includes share one layout file and fill slots 1 to 3 of the binding array,
        // under the root at slot 0. The ids below take slots 4 to 6.
        INCLUDES.setIncludes(0, new String[]{"layout_overview_item", "layout_overview_item", "layout_overview_item"}, new int[]{1, 2, 3}, new int[]{R.layout.layout_overview_item, R.layout.layout_overview_item, R.layout.layout_overview_item});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.horizontal_barrier, 4);
        VIEW_IDS.put(R.id.center_guideline, 5);
        VIEW_IDS.put(R.id.border1, 6);
    }

    public OverviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private OverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the count of observed local fields, matching the three cases
        // handled in onFieldChange.
        super(bindingComponent, root, 3, (View) bindings[6], (Guideline) bindings[5], (SummaryLineBindingBase) bindings[2], (Barrier) bindings[4], (SummaryLineBindingBase) bindings[3], (SummaryLineBindingBase) bindings[1]);
        this.dirtyFlags = -1;
        setContainedBinding(this.startItem);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setContainedBinding(this.endItem);
        setContainedBinding(this.totalItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64;
        }
        // The child bindings are invalidated too, so a full rebind redraws their views and not
        // only the labels and values set on them here.
        this.totalItem.invalidateAll();
        this.startItem.invalidateAll();
        this.endItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside any included item counts as pending here, even when this
        // binding's own bits are clear.
        if (this.totalItem.hasPendingBindings()) {
            return true;
        }
        if (this.startItem.hasPendingBindings()) {
            return true;
        }
        if (this.endItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemZeroChanged((SummaryLineBindingBase) object, fieldId);
            case 1:
                return onItemOneChanged((SummaryLineBindingBase) object, fieldId);
            case 2:
                return onItemTwoChanged((SummaryLineBindingBase) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemZeroChanged(SummaryLineBindingBase observable, int fieldId) {
        // Only a change reported with field id 0 marks this binding dirty. Other field ids are
        // ignored and report no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bits 1, 2 and 4 are in none of the masks in executeBindings. They only make a pass
            // run, and that pass's executeBindingsOn calls then update the children.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onItemOneChanged(SummaryLineBindingBase observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onItemTwoChanged(SummaryLineBindingBase observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setStartText(String StartText) {
        this.mStartText = StartText;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setEndText(String EndText) {
        this.mEndText = EndText;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setTotalText(String TotalText) {
        this.mTotalText = TotalText;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String StartText = this.mStartText;
        String EndText = this.mEndText;
        String TotalText = this.mTotalText;
        long j = dirtyFlags & 72;
        long j2 = dirtyFlags & 80;
        // Each mask pairs a text's bit with 64. setEndText alone leaves 16, so 16 & 80 sets the
        // end value, while 16 & 72, 16 & 96 and 16 & 64 are zero, and the other items and all
        // labels stay as they are.
        long j3 = dirtyFlags & 96;
        // Flag 64 is only set on a full rebind, when the fixed labels are applied.
        if ((dirtyFlags & 64) != 0) {
            this.startItem.setDescription(null);
            // Labels are read from the root view's resources at bind time, and each item's
            // description is cleared to null.
            this.startItem.setLabel(getRoot().getResources().getString(R.string.view_expense_header_chargeable));
            this.endItem.setDescription(null);
            this.endItem.setLabel(getRoot().getResources().getString(R.string.view_expense_header_non_chargeable));
            this.totalItem.setDescription(null);
            this.totalItem.setLabel(getRoot().getResources().getString(R.string.time_overview_title_total));
        }
        if (j2 != 0) {
            this.endItem.setValue(EndText);
        }
        if (j3 != 0) {
            this.totalItem.setValue(TotalText);
        }
        if (j != 0) {
            this.startItem.setValue(StartText);
        }
        // These calls run after the values are set, so each item renders its new label and value
        // in this same pass instead of waiting for its own scheduled rebind.
        ViewDataBinding.executeBindingsOn(this.totalItem);
        ViewDataBinding.executeBindingsOn(this.startItem);
        ViewDataBinding.executeBindingsOn(this.endItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (106 == variableId) {
            setStartText((String) variable);
        } else if (12 == variableId) {
            setEndText((String) variable);
        } else if (65 == variableId) {
            setTotalText((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
