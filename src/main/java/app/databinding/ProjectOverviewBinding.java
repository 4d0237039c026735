/*
 * Binds a financial summary layout made of four included line bindings plus a title, barrier and
 * guideline, and fills each line from one SummaryViewModel. setExpense stores the model and marks
 * it dirty. executeBindings then copies the actual, estimate, invoiced and uninvoiced amounts and
 * descriptions into the four lines and rebinds them. Line labels come from string resources and
 * are written only on a full invalidation. Dirty state is a bit field under the instance lock:
 * bits 1, 2, 4 and 8 record changes from the four included bindings, 16 the model and 32 a full
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;
import com.obvedex.projects.ui.feature.projectoverview.fragments.FinancialSummaryViewHolder.SummaryViewModel;

public class ProjectOverviewBinding extends ProjectSummaryBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1;

    static {
        // Eight slots, 0 to 7, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root in slot 0 holds four includes of the same layout, and their bindings are stored
        // in slots 1 to 4.
        sIncludes.setIncludes(0, new String[]{"layout_overview_item", "layout_overview_item", "layout_overview_item", "layout_overview_item"},
                new int[]{1, 2, 3, 4}, new int[]{R.layout.layout_overview_item, R.layout.layout_overview_item, R.layout.layout_overview_item, R.layout.layout_overview_item});
        // The title, barrier and guideline are found by id and placed in slots 5, 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.financial_summary_title, 5);
        sViewsWithIds.put(com.obvedex.projects.R.id.horizontal_barrier, 6);
        sViewsWithIds.put(com.obvedex.projects.R.id.center_guideline, 7);
    }

    public ProjectOverviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ProjectOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one for each included line binding, matching local
        // ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4, (SummaryLineBindingBase) bindings[3], (Guideline) bindings[7], (SummaryLineBindingBase) bindings[1], (TextView) bindings[5], (Barrier) bindings[6], (SummaryLineBindingBase) bindings[2], (SummaryLineBindingBase) bindings[4]);

        // Each included line is registered as a contained binding before invalidateAll runs, since
        // invalidateAll calls all four.
        this.setContainedBinding(this.headerItem);
        this.setContainedBinding(this.summaryItem);
        this.setContainedBinding(this.footerItem);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setContainedBinding(this.footerAltItem);
        this.setRootTag(root);
        // Called last, once the four line bindings and the root reference are in place.
        this.invalidateAll();
    }

    /**
     * Field id 0 signals a change to the whole included binding; each of these handlers sets its
     * own bit (here 8) and returns true, and ignores other ids.
     */
    private boolean onChangeUninvoicedItem(SummaryLineBindingBase item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern with bit 1; onFieldChange routes local field 0 here.
     */
    private boolean onChangeActualsItem(SummaryLineBindingBase item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeEstimateItem(SummaryLineBindingBase item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeInvoicedItem(SummaryLineBindingBase item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Checked only when this binding is clean; it stops at the first included line that still
        // has pending work.
        if (this.summaryItem.hasPendingBindings()) {
            return true;
        } else if (this.footerItem.hasPendingBindings()) {
            return true;
        } else if (this.headerItem.hasPendingBindings()) {
            return true;
        } else {
            return this.footerAltItem.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 32, which lies inside the 48 mask, so the next pass writes the labels
            // and also copies the model values.
            this.mDirtyFlags = 32L;
        }
        this.summaryItem.invalidateAll();
        this.footerItem.invalidateAll();
        this.headerItem.invalidateAll();
        this.footerAltItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setExpense(SummaryViewModel variable) {
        this.mExpense = variable;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 go to the actuals, estimate, invoiced and uninvoiced handlers in that
        // order.
        switch (localFieldId) {
            case 0:
                return this.onChangeActualsItem((SummaryLineBindingBase) object, fieldId);
            case 1:
                return this.onChangeEstimateItem((SummaryLineBindingBase) object, fieldId);
            case 2:
                return this.onChangeInvoicedItem((SummaryLineBindingBase) object, fieldId);
            case 3:
                return this.onChangeUninvoicedItem((SummaryLineBindingBase) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 118 is accepted, and its value must be a SummaryViewModel or null or
        // the cast fails; any other id returns false and changes nothing.
        if (118 == variableId) {
            this.setExpense((SummaryViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a change made while the pass runs
            // sets bits for the next pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SummaryViewModel variable = this.mExpense;

        // Mask 48 is bits 16 and 32, so values are copied after setExpense or a full invalidation.
        // Example: after setExpense alone the flags are 16; 16 & 48 = 16, so values update, but 16
        // & 32 = 0, so the labels are left as they are.
        long variableVal = dirtyFlags & 48L;

        String invoicedDescription = null;
        String uninvoicedDescription = null;
        String uninvoicedAmount = null;
        String actualAmount = null;
        String estimateDescription = null;

        String invoicedAmount = null;
        String actualDescription = null;
        String estimateAmount = null;
        // With a null model the locals stay null, so the four lines receive null values and
        // descriptions.
        if (variableVal != 0L && variable != null) {
            invoicedAmount = variable.getInvoicedAmount();
            uninvoicedDescription = variable.getUninvoicedDescription();
            invoicedDescription = variable.getInvoicedDescription();
            actualDescription = variable.getActualDescription();
            estimateAmount = variable.getEstimateAmount();
            estimateDescription = variable.getEstimateDescription();
            actualAmount = variable.getActualAmount();
            uninvoicedAmount = variable.getUninvoicedAmount();
        }

        // the header labels are only set on the first binding pass
        if ((dirtyFlags & 32L) != 0L) {
            this.headerItem.setLabel(this.getRoot().getResources().getString(R.string.project_overview_financial_summary_actuals_header));
            this.summaryItem.setLabel(this.getRoot().getResources().getString(R.string.project_overview_financial_summary_estimate_header));
            this.footerItem.setLabel(this.getRoot().getResources().getString(R.string.project_overview_financial_summary_invoiced_header));
            this.footerAltItem.setLabel(this.getRoot().getResources().getString(R.string.project_overview_financial_summary_uninvoiced_header));
        }

        if (variableVal != 0L) {
            // headerItem takes the actual figures, summaryItem the estimate, footerItem the
            // invoiced and footerAltItem the uninvoiced ones, matching the labels set above.
            this.headerItem.setValue(actualAmount);
            this.headerItem.setDescription(actualDescription);
            this.summaryItem.setValue(estimateAmount);
            this.summaryItem.setDescription(estimateDescription);
            this.footerItem.setValue(invoicedAmount);
            this.footerItem.setDescription(invoicedDescription);
            this.footerAltItem.setValue(uninvoicedAmount);
            this.footerAltItem.setDescription(uninvoicedDescription);
        }

        // The included lines are rebound on every pass whatever bits were set, so their own
        // pending changes are flushed too.
        executeBindingsOn(this.summaryItem);
        executeBindingsOn(this.footerItem);
        executeBindingsOn(this.headerItem);
        executeBindingsOn(this.footerAltItem);
    }
}
