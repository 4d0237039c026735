/*
 * Binds an expense details screen, made of nine included row layouts and a few constraint helper
 * views, to LiveData values exposed by a QuareTixViewModel. Change notifications enter through
 * onFieldChange, while setViewModel and invalidateAll set two higher bits that force every value
 * to be re-read. executeBindings copies and clears the flags under the object lock, reads the
 * LiveData that are due and re-registers their observers, then pushes the results into the
 * included rows and flushes each include's own pending work. setLifecycleOwner must be given an
 * owner for the LiveData observers to act. A click on one row is routed through ClickCallback to
 * the view model's checkInvoiceDescription.
 */
package app.databinding;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.generated.callback.ClickCallback;
import androidx.core.content.ContextCompat;
import app.quaretix.QuareTixViewModel;
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;

/**
 * Binds the expense details layout to a QuareTixViewModel. Each observed LiveData or included
 * row sets its own bit in mDirtyFlags, and executeBindings pushes only the values whose bits are
 * set.
 */
public class ViewExpenseDetailsBinding extends SummaryRowsBinding implements ClickCallback.ClickHandler {

    /**
     * Places all nine included layouts inside binding slot 0, the root ConstraintLayout, at slots
     * 1 to 9. The layout names and resource ids line up with those slots position by position.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 10 to 15, so mapBindings can put the barriers, guideline,
     * border view and section titles where the constructor expects to cast them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout taken from slot 0. Its tag is cleared in the constructor, and it
     * receives no bound values in this class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The single click listener. It is created once in the constructor and attached to valueTwo
     * during the first full binding pass.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    static {
        // Sized 16 to match the slot count given to mapBindings: slot 0 is the root, slots 1 to 9
        // are includes and slots 10 to 15 are views with ids. Both numbers must grow together if a
        // slot is added.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0,
                new String[]{"layout_overview_item", "layout_overview_item",
                        "list_item_details", "list_item_details",
                        "list_item_details", "list_item_details",
                        "list_item_details", "list_item_details",
                        "list_item_details"},
                new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9},
                new int[]{com.obvedex.projects.R.layout.layout_overview_item, com.obvedex.projects.R.layout.layout_overview_item,
                        com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details,
                        com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details,
                        com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details,
                        com.obvedex.projects.R.layout.list_item_details});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.horizontal_barrier, 10);
        sViewsWithIds.put(com.obvedex.projects.R.id.center_guideline, 11);
        sViewsWithIds.put(com.obvedex.projects.R.id.border1, 12);
        sViewsWithIds.put(com.obvedex.projects.R.id.details_section_title, 13);
        sViewsWithIds.put(com.obvedex.projects.R.id.cost_price_divider_barrier, 14);
        sViewsWithIds.put(com.obvedex.projects.R.id.cost_section_title, 15);
    }

    /**
     * mapBindings walks the inflated root and fills a 16-slot array using sIncludes and
     * sViewsWithIds. The private constructor then unpacks that array by index.
     */
    public ViewExpenseDetailsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ViewExpenseDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 24 is the number of local field ids this binding can observe, matching cases 0 to 23
        // in onFieldChange. Arguments go by slot, not in slot order: slot 12 comes first. The two
        // layout_overview_item includes in slots 1 and 2 are cast to SummaryLineBindingBase, and
        // slots 3 to 9 to ListItemDetailsBinding.
        super(bindingComponent, root, 24
                , (android.view.View) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (app.databinding.ListItemDetailsBinding) bindings[4]
                , (androidx.constraintlayout.widget.Barrier) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (app.databinding.ListItemDetailsBinding) bindings[3]
                , (app.databinding.ListItemDetailsBinding) bindings[6]
                , (app.databinding.ListItemDetailsBinding) bindings[5]
                , (app.databinding.ListItemDetailsBinding) bindings[7]
                , (app.databinding.ListItemDetailsBinding) bindings[8]
                , (app.databinding.SummaryLineBindingBase) bindings[1]
                , (app.databinding.ListItemDetailsBinding) bindings[9]
                , (app.databinding.SummaryLineBindingBase) bindings[2]
        );
        // Each of the nine includes is registered as a contained binding of this parent. The root
        // lookup sits between these calls and does not depend on them.
        setContainedBinding(this.headerContent);
        setContainedBinding(this.valueOne);
        setContainedBinding(this.valueTwo);
        setContainedBinding(this.valueThree);
        setContainedBinding(this.valueFour);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that the root carried for binding lookup, once it has been mapped.
        this.rootLayout.setTag(null);
        setContainedBinding(this.valueFive);
        setContainedBinding(this.actionOne);
        setContainedBinding(this.valueSix);
        setContainedBinding(this.actionTwo);
        // Associates this binding with the root view, so it can be found from that view later.
        setRootTag(root);
        // Built before invalidateAll, so the listener exists when the first pass attaches it to
        // valueTwo. The handler method ignores the source id, so the 1 does not select any
        // behaviour.
        mCallback3 = new ClickCallback(this, 1);
        // Runs last, once every field it touches is assigned. It replaces the all-ones initial
        // value of mDirtyFlags with bit 25 alone.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because bit 25 alone makes every masked read and every constant
     * setter run, so dropping other pending bits loses nothing. Each include is invalidated too,
     * and then one rebind is requested for the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000000L;
        }
        actionOne.invalidateAll();
        actionTwo.invalidateAll();
        valueOne.invalidateAll();
        headerContent.invalidateAll();
        valueThree.invalidateAll();
        valueTwo.invalidateAll();
        valueFour.invalidateAll();
        valueFive.invalidateAll();
        valueSix.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any of the nine includes has pending work,
     * stopping at the first true. Include bits such as bit 3 count here even though
     * executeBindings reads no value for them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionOne.hasPendingBindings()) {
            return true;
        }
        if (actionTwo.hasPendingBindings()) {
            return true;
        }
        if (valueOne.hasPendingBindings()) {
            return true;
        }
        if (headerContent.hasPendingBindings()) {
            return true;
        }
        if (valueThree.hasPendingBindings()) {
            return true;
        }
        if (valueTwo.hasPendingBindings()) {
            return true;
        }
        if (valueFour.hasPendingBindings()) {
            return true;
        }
        if (valueFive.hasPendingBindings()) {
            return true;
        }
        if (valueSix.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 118, the same id setViewModel reports through
     * notifyPropertyChanged. Any other id returns false and changes nothing. A non-null value of
     * the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (118 == variableId) {
            setViewModel((QuareTixViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 24, which every per-value mask in executeBindings includes, so the next pass
     * re-reads all fifteen LiveData values and moves each registration to the new view model's
     * LiveData. Unlike invalidateAll, it does not re-run the constant setup guarded by bit 25.
     * With null, every getter is skipped, all texts become null and all four conditional rows
     * become GONE.
     */
    @Override
    public void setViewModel(@Nullable QuareTixViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    /**
     * Passes the owner to all nine includes as well, so LiveData bound inside them is observed
     * under the same lifecycle as this binding's own registrations.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionOne.setLifecycleOwner(lifecycleOwner);
        actionTwo.setLifecycleOwner(lifecycleOwner);
        valueOne.setLifecycleOwner(lifecycleOwner);
        headerContent.setLifecycleOwner(lifecycleOwner);
        valueThree.setLifecycleOwner(lifecycleOwner);
        valueTwo.setLifecycleOwner(lifecycleOwner);
        valueFour.setLifecycleOwner(lifecycleOwner);
        valueFive.setLifecycleOwner(lifecycleOwner);
        valueSix.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by the local id that was used at registration, for example the first argument of
     * updateLiveDataRegistration in executeBindings. Each handler sets one bit and returns whether
     * the change counts. An id outside 0 to 23 returns false. The casts assume each id is always
     * registered with the type its case names.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeInvoice((androidx.lifecycle.MutableLiveData<com.obvedex.projects.infrastructure.data.model.invoice.Invoice>) object, fieldId);
            case 3:
                return onChangeTitleItem((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 4:
                return onChangeHeading((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeSummary((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 6:
                return onChangeDetails((app.databinding.SummaryLineBindingBase) object, fieldId);
            case 7:
                return onChangeLinkedText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8:
                return onChangeAssignedFlag((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 9:
                return onChangeQuantity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10:
                return onChangeDescription((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 11:
                return onChangeBillable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12:
                return onChangeNoteText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13:
                return onChangeSectionTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14:
                return onChangeSpannedText((androidx.lifecycle.LiveData<android.text.SpannableString>) object, fieldId);
            case 15:
                return onChangeEmptyState((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 16:
                return onChangeIcon((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 17:
                return onChangeSectionHeader((app.databinding.SummaryLineBindingBase) object, fieldId);
            case 18:
                return onChangeOverview((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 19:
                return onChangeLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 20:
                return onChangeUnitPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 21:
                return onChangeStatus((app.databinding.ListItemDetailsBinding) object, fieldId);
            case 22:
                return onChangeTotalCost((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 23:
                return onChangeCurrency((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0 (0x1) makes executeBindings re-read getExpenseTitle for
     * headerContent.setItemDescription. Only fieldId 0, a change of the whole LiveData value,
     * marks the bit. Any other id returns false, so no rebind follows; every handler below works
     * the same way.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1 (0x2) makes executeBindings re-read getExpenseSubtitle for valueSix.setTitle.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 (0x4) makes executeBindings re-read getInvoice. Only whether its value is null
     * matters, and that decides valueTwo's visibility.
     */
    private boolean onChangeInvoice(androidx.lifecycle.MutableLiveData<com.obvedex.projects.infrastructure.data.model.invoice.Invoice> ViewModelInvoice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 3 (0x8) lies outside the 0x3d87e97 mask that executeBindings tests, so it triggers no
     * view model read. It only keeps hasPendingBindings true until the next pass clears
     * mDirtyFlags and runs executeBindingsOn for every include. The same holds for bits 5, 6, 8,
     * 15 to 18 and 21.
     */
    private boolean onChangeTitleItem(app.databinding.ListItemDetailsBinding headerContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 (0x10) makes executeBindings re-read getInvoicedSecondaryText for
     * valueTwo.setItemDescription.
     */
    private boolean onChangeHeading(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 5 (0x20) lies outside the read mask, like bit 3.
     */
    private boolean onChangeSummary(app.databinding.ListItemDetailsBinding headerContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 6 (0x40) lies outside the read mask; this parameter is typed SummaryLineBindingBase
     * rather than ListItemDetailsBinding.
     */
    private boolean onChangeDetails(app.databinding.SummaryLineBindingBase valueFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 7 (0x80) makes executeBindings re-read getAmountText for valueTwo.setTitle.
     */
    private boolean onChangeLinkedText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLinkedText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 (0x100) lies outside the read mask, like bit 3.
     */
    private boolean onChangeAssignedFlag(app.databinding.ListItemDetailsBinding valueThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 9 (0x200) makes executeBindings re-read getExpenseDate for headerContent.setTitle.
     */
    private boolean onChangeQuantity(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 10 (0x400) makes executeBindings re-read getQuareTixLabel, a CharSequence, for
     * valueThree.setItemDescription.
     */
    private boolean onChangeDescription(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 11 (0x800) makes executeBindings re-read isBillable. Its unboxed value only drives
     * valueFour's visibility.
     */
    private boolean onChangeBillable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBillable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 12 (0x1000) makes executeBindings re-read getStatusText, which sets both valueOne's
     * subtitle and its visibility.
     */
    private boolean onChangeNoteText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 13 (0x2000) makes executeBindings re-read getProjectName, which sets both valueThree's
     * title and its visibility.
     */
    private boolean onChangeSectionTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSectionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 14 (0x4000) makes executeBindings re-read getInvoiceLinkLabel, a SpannableString, for
     * valueTwo.setSubtitle.
     */
    private boolean onChangeSpannedText(androidx.lifecycle.LiveData<android.text.SpannableString> ViewModelSpannedText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 15 (0x8000) lies outside the read mask, like bit 3.
     */
    private boolean onChangeEmptyState(app.databinding.ListItemDetailsBinding valueFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 (0x10000) lies outside the read mask, like bit 3.
     */
    private boolean onChangeIcon(app.databinding.ListItemDetailsBinding valueFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 17 (0x20000) lies outside the read mask; the parameter is typed SummaryLineBindingBase.
     */
    private boolean onChangeSectionHeader(app.databinding.SummaryLineBindingBase actionOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 18 (0x40000) lies outside the read mask, like bit 3.
     */
    private boolean onChangeOverview(app.databinding.ListItemDetailsBinding actionOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 19 (0x80000) makes executeBindings re-read getLinkLabel for valueFive.setTitle.
     */
    private boolean onChangeLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 20 (0x100000) makes executeBindings re-read getAccountCode for
     * valueSix.setItemDescription.
     */
    private boolean onChangeUnitPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUnitPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 21 (0x200000) lies outside the read mask, like bit 3.
     */
    private boolean onChangeStatus(app.databinding.ListItemDetailsBinding valueSix, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 22 (0x400000) makes executeBindings re-read getReference for actionOne.setLabel.
     */
    private boolean onChangeTotalCost(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTotalCost, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 23 (0x800000) is the highest LiveData bit and makes executeBindings re-read getCurrency
     * for actionTwo.setLabel. Bits 24 and 25 above it belong to setViewModel and invalidateAll.
     */
    private boolean onChangeCurrency(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrency, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: read each value whose bit is set while re-registering its observer,
     * apply those values under the same masks, then flush all nine includes. Reads and writes are
     * kept apart so each row setter runs at most once per pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that lands during this pass sets a
        // fresh bit for the next pass instead of being wiped. For example, flags 0x1000 become the
        // local snapshot and mDirtyFlags returns to 0.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once for the whole pass. If it is null, every getter is skipped and each LiveData
        // local stays null.
        QuareTixViewModel viewModel = this.mViewModel;
        int ViewModelInvoiceVisibility;
        java.lang.CharSequence ViewModelDescription;
        java.lang.String ViewModelTotalCost;
        android.text.SpannableString ViewModelSpannedText;
        java.lang.String ViewModelSubtitle;
        java.lang.String ViewModelTitle;
        java.lang.String ViewModelSectionTitle;
        java.lang.String ViewModelLinkedText;
        java.lang.String ViewModelNoteText;
        java.lang.String ViewModelHeading;
        int ViewModelNoteTextVisibility;
        java.lang.String ViewModelUnitPrice;
        java.lang.String ViewModelCurrency;
        java.lang.String ViewModelQuantity;
        java.lang.String ViewModelLabel;
        int ViewModelBillableVisibility;
        int ViewModelSectionTitleVisibility;

        // 0x3d87e97 is the union of the fifteen LiveData bits (0, 1, 2, 4, 7, 9 to 14, 19, 20, 22
        // and 23) with bits 24 and 25. If only include bits such as 0x8 are set, the else branch
        // nulls every local and no setter below runs.
        if ((dirtyFlags & 0x3d87e97L) != 0) {
            // Every read mask adds 0x3000000 (bits 24 and 25), so setViewModel or invalidateAll
            // also re-reads this value. For example, 0x3000001 is bit 0 plus those two.
            if ((dirtyFlags & 0x3000001L) != 0) {
                // read viewModel.title
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle1 = null;
                if (viewModel != null) {
                    ViewModelTitle1 = viewModel.getExpenseTitle();
                }
                // Registration runs even when the view model is null, so an observer left on a
                // previous view model's LiveData is replaced, or dropped when null is passed. The
                // id 0 must match case 0 in onFieldChange, as each later id matches its own case.
                updateLiveDataRegistration(0, ViewModelTitle1);
                if (ViewModelTitle1 != null) {
                    ViewModelTitle = ViewModelTitle1.getValue();
                } else {
                    ViewModelTitle = null;
                }
            } else {
                ViewModelTitle = null;
            }
            if ((dirtyFlags & 0x3000002L) != 0) {
                // read viewModel.subtitle
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle1 = null;
                if (viewModel != null) {
                    ViewModelSubtitle1 = viewModel.getExpenseSubtitle();
                }
                updateLiveDataRegistration(1, ViewModelSubtitle1);
                if (ViewModelSubtitle1 != null) {
                    ViewModelSubtitle = ViewModelSubtitle1.getValue();
                } else {
                    ViewModelSubtitle = null;
                }
            } else {
                ViewModelSubtitle = null;
            }
            long invoiceFlags = dirtyFlags & 0x3000004L;
            if (invoiceFlags != 0) {
                // read viewModel.invoice
                androidx.lifecycle.MutableLiveData<com.obvedex.projects.infrastructure.data.model.invoice.Invoice> ViewModelInvoice = null;
                if (viewModel != null) {
                    ViewModelInvoice = viewModel.getInvoice();
                }
                updateLiveDataRegistration(2, ViewModelInvoice);
                // read viewModel.invoice.getValue() != null
                boolean ViewModelInvoiceValueNotNull = (ViewModelInvoice != null ? ViewModelInvoice.getValue() : null) != null;
                if (invoiceFlags != 0) {
                    dirtyFlags |= ViewModelInvoiceValueNotNull ? 8589934592L : 4294967296L;
                }
                ViewModelInvoiceVisibility = ViewModelInvoiceValueNotNull ? View.VISIBLE : View.GONE;
            } else {
                // This 0 equals View.VISIBLE but is never applied, because the visibility setter
                // is guarded by the same 0x3000004 mask. The other three visibility defaults work
                // the same way.
                ViewModelInvoiceVisibility = 0;
            }
            if ((dirtyFlags & 0x3000010L) != 0) {
                // read viewModel.heading
                androidx.lifecycle.LiveData<java.lang.String> ViewModelHeading1 = null;
                if (viewModel != null) {
                    ViewModelHeading1 = viewModel.getInvoicedSecondaryText();
                }
                updateLiveDataRegistration(4, ViewModelHeading1);
                if (ViewModelHeading1 != null) {
                    ViewModelHeading = ViewModelHeading1.getValue();
                } else {
                    ViewModelHeading = null;
                }
            } else {
                ViewModelHeading = null;
            }
            if ((dirtyFlags & 0x3000080L) != 0) {
                // read viewModel.linkedText
                androidx.lifecycle.LiveData<java.lang.String> ViewModelLinkedText1 = null;
                if (viewModel != null) {
                    ViewModelLinkedText1 = viewModel.getAmountText();
                }
                updateLiveDataRegistration(7, ViewModelLinkedText1);
                if (ViewModelLinkedText1 != null) {
                    ViewModelLinkedText = ViewModelLinkedText1.getValue();
                } else {
                    ViewModelLinkedText = null;
                }
            } else {
                ViewModelLinkedText = null;
            }
            if ((dirtyFlags & 0x3000200L) != 0) {
                // read viewModel.quantity
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelQuantity1 = null;
                if (viewModel != null) {
                    ViewModelQuantity1 = viewModel.getExpenseDate();
                }
                updateLiveDataRegistration(9, ViewModelQuantity1);
                if (ViewModelQuantity1 != null) {
                    ViewModelQuantity = ViewModelQuantity1.getValue();
                } else {
                    ViewModelQuantity = null;
                }
            } else {
                ViewModelQuantity = null;
            }
            if ((dirtyFlags & 0x3000400L) != 0) {
                // read viewModel.description
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelDescription1 = null;
                if (viewModel != null) {
                    ViewModelDescription1 = viewModel.getQuareTixLabel();
                }
                updateLiveDataRegistration(10, ViewModelDescription1);
                if (ViewModelDescription1 != null) {
                    ViewModelDescription = ViewModelDescription1.getValue();
                } else {
                    ViewModelDescription = null;
                }
            } else {
                ViewModelDescription = null;
            }
            long billableFlags = dirtyFlags & 0x3000800L;
            if (billableFlags != 0) {
                // read viewModel.billable
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBillable = null;
                if (viewModel != null) {
                    ViewModelBillable = viewModel.isBillable();
                }
                updateLiveDataRegistration(11, ViewModelBillable);
                // read safeUnbox(viewModel.billable.getValue())
                boolean ViewModelBillableValueBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelBillable != null ? ViewModelBillable.getValue() : null);
                if (billableFlags != 0) {
                    dirtyFlags |= ViewModelBillableValueBooleanUnbox ? 536870912L : 268435456L;
                }
                ViewModelBillableVisibility = ViewModelBillableValueBooleanUnbox ? View.VISIBLE : View.GONE;
            } else {
                ViewModelBillableVisibility = 0;
            }
            long noteTextFlags = dirtyFlags & 0x3001000L;
            if (noteTextFlags != 0) {
                // read viewModel.noteText
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNoteText1 = null;
                if (viewModel != null) {
                    ViewModelNoteText1 = viewModel.getStatusText();
                }
                updateLiveDataRegistration(12, ViewModelNoteText1);
                if (ViewModelNoteText1 != null) {
                    ViewModelNoteText = ViewModelNoteText1.getValue();
                } else {
                    ViewModelNoteText = null;
                }
                // read !TextUtils.isEmpty(viewModel.noteText.getValue())
                boolean ViewModelNoteTextNotEmpty = !TextUtils.isEmpty(ViewModelNoteText);
                if (noteTextFlags != 0) {
                    dirtyFlags |= ViewModelNoteTextNotEmpty ? 2147483648L : 1073741824L;
                }
                ViewModelNoteTextVisibility = ViewModelNoteTextNotEmpty ? View.VISIBLE : View.GONE;
            } else {
                // Both locals need a value on every path to satisfy definite assignment. Only the
                // values from the bit-12 branch are ever applied.
                ViewModelNoteTextVisibility = 0;
                ViewModelNoteText = null;
            }
            long sectionTitleFlags = dirtyFlags & 0x3002000L;
            if (sectionTitleFlags != 0) {
                // read viewModel.sectionTitle
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSectionTitle1 = null;
                if (viewModel != null) {
                    ViewModelSectionTitle1 = viewModel.getProjectName();
                }
                updateLiveDataRegistration(13, ViewModelSectionTitle1);
                if (ViewModelSectionTitle1 != null) {
                    ViewModelSectionTitle = ViewModelSectionTitle1.getValue();
                } else {
                    ViewModelSectionTitle = null;
                }
                // read viewModel.sectionTitle.getValue() != null
                boolean ViewModelSectionTitleNotNull = ViewModelSectionTitle != null;
                if (sectionTitleFlags != 0) {
                    dirtyFlags |= ViewModelSectionTitleNotNull ? 134217728L : 67108864L;
                }
                ViewModelSectionTitleVisibility = ViewModelSectionTitleNotNull ? View.VISIBLE : View.GONE;
            } else {
                ViewModelSectionTitleVisibility = 0;
                ViewModelSectionTitle = null;
            }
            if ((dirtyFlags & 0x3004000L) != 0) {
                // read viewModel.spannedText
                androidx.lifecycle.LiveData<android.text.SpannableString> ViewModelSpannedText1 = null;
                if (viewModel != null) {
                    ViewModelSpannedText1 = viewModel.getInvoiceLinkLabel();
                }
                updateLiveDataRegistration(14, ViewModelSpannedText1);
                if (ViewModelSpannedText1 != null) {
                    ViewModelSpannedText = ViewModelSpannedText1.getValue();
                } else {
                    ViewModelSpannedText = null;
                }
            } else {
                ViewModelSpannedText = null;
            }
            if ((dirtyFlags & 0x3080000L) != 0) {
                // read viewModel.label
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabel1 = null;
                if (viewModel != null) {
                    ViewModelLabel1 = viewModel.getLinkLabel();
                }
                updateLiveDataRegistration(19, ViewModelLabel1);
                if (ViewModelLabel1 != null) {
                    ViewModelLabel = ViewModelLabel1.getValue();
                } else {
                    ViewModelLabel = null;
                }
            } else {
                ViewModelLabel = null;
            }
            if ((dirtyFlags & 0x3100000L) != 0) {
                // read viewModel.unitPrice
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUnitPrice1 = null;
                if (viewModel != null) {
                    ViewModelUnitPrice1 = viewModel.getAccountCode();
                }
                updateLiveDataRegistration(20, ViewModelUnitPrice1);
                if (ViewModelUnitPrice1 != null) {
                    ViewModelUnitPrice = ViewModelUnitPrice1.getValue();
                } else {
                    ViewModelUnitPrice = null;
                }
            } else {
                ViewModelUnitPrice = null;
            }
            if ((dirtyFlags & 0x3400000L) != 0) {
                // read viewModel.totalCost
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTotalCost1 = null;
                if (viewModel != null) {
                    ViewModelTotalCost1 = viewModel.getReference();
                }
                updateLiveDataRegistration(22, ViewModelTotalCost1);
                if (ViewModelTotalCost1 != null) {
                    ViewModelTotalCost = ViewModelTotalCost1.getValue();
                } else {
                    ViewModelTotalCost = null;
                }
            } else {
                ViewModelTotalCost = null;
            }
            if ((dirtyFlags & 0x3800000L) != 0) {
                // read viewModel.currency
                androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrency1 = null;
                if (viewModel != null) {
                    ViewModelCurrency1 = viewModel.getCurrency();
                }
                updateLiveDataRegistration(23, ViewModelCurrency1);
                if (ViewModelCurrency1 != null) {
                    ViewModelCurrency = ViewModelCurrency1.getValue();
                } else {
                    ViewModelCurrency = null;
                }
            } else {
                ViewModelCurrency = null;
            }
        } else {
            ViewModelQuantity = null;
            ViewModelSpannedText = null;
            ViewModelLabel = null;
            ViewModelSectionTitle = null;
            ViewModelNoteText = null;
            ViewModelTitle = null;
            ViewModelNoteTextVisibility = 0;
            ViewModelSectionTitleVisibility = 0;
            ViewModelInvoiceVisibility = 0;
            ViewModelBillableVisibility = 0;
            ViewModelDescription = null;
            ViewModelHeading = null;
            ViewModelLinkedText = null;
            ViewModelCurrency = null;
            ViewModelSubtitle = null;
            ViewModelUnitPrice = null;
            ViewModelTotalCost = null;
        }
        // Constant icons, strings and the click listener are pushed only on bit 25 from
        // invalidateAll, not when a new view model is set, since none of them depend on it. Null
        // is passed explicitly for valueFour's item description and for both action descriptions.
        if ((dirtyFlags & 0x2000000L) != 0) {
            this.headerContent.setIcon(ContextCompat.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_flash));
            this.headerContent.setSubtitle(getRoot().getResources().getString(com.obvedex.projects.R.string.view_expense_header_charge_label));
            this.valueOne.setIcon(ContextCompat.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_bookmark));
            this.valueTwo.setIcon(ContextCompat.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_invoice));
            // valueTwo is the only row given a listener; its clicks go through mCallback3 to
            // _internalCallbackOnClick.
            this.valueTwo.setClickListener(mCallback3);
            this.valueThree.setIcon(ContextCompat.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_assigned));
            this.valueThree.setSubtitle(getRoot().getResources().getString(com.obvedex.projects.R.string.view_expense_linked_expense_assigned_label));
            this.valueFour.setIcon(ContextCompat.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_invoice));
            this.valueFour.setSubtitle(getRoot().getResources().getString(com.obvedex.projects.R.string.view_expense_invoiced_cell_title));
            this.valueFour.setItemDescription(null);
            this.valueFive.setIcon(ContextCompat.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_unit_price));
            this.valueFive.setSubtitle(getRoot().getResources().getString(com.obvedex.projects.R.string.expense_item_unit_price));
            this.actionOne.setTitle(getRoot().getResources().getString(com.obvedex.projects.R.string.modify_expense_quantity_label));
            this.actionOne.setDescription(null);
            this.valueSix.setIcon(ContextCompat.getDrawable(this.getRoot().getContext(), com.obvedex.projects.R.drawable.ic_cost));
            this.valueSix.setSubtitle(getRoot().getResources().getString(com.obvedex.projects.R.string.expense_item_total_cost));
            this.actionTwo.setTitle(getRoot().getResources().getString(com.obvedex.projects.R.string.modify_expense_unit_price_label));
            this.actionTwo.setDescription(null);
        }
        // Each setter uses the same mask as its read above, so a row is touched only when its
        // value was just computed. For example, a new expense title sets bit 0: only
        // headerContent.setItemDescription runs, and headerContent's title from getExpenseDate
        // keeps its earlier value.
        if ((dirtyFlags & 0x3000001L) != 0) {
            this.headerContent.setItemDescription(ViewModelTitle);
        }
        if ((dirtyFlags & 0x3000200L) != 0) {
            this.headerContent.setTitle(ViewModelQuantity);
        }
        // Subtitle and visibility are applied together, so valueOne is hidden exactly when the
        // status text it would show is empty.
        if ((dirtyFlags & 0x3001000L) != 0) {
            this.valueOne.setSubtitle(ViewModelNoteText);
            this.valueOne.getRoot().setVisibility(ViewModelNoteTextVisibility);
        }
        if ((dirtyFlags & 0x3004000L) != 0) {
            this.valueTwo.setSubtitle(ViewModelSpannedText);
        }
        if ((dirtyFlags & 0x3000010L) != 0) {
            this.valueTwo.setItemDescription(ViewModelHeading);
        }
        if ((dirtyFlags & 0x3000080L) != 0) {
            this.valueTwo.setTitle(ViewModelLinkedText);
        }
        // valueTwo's text setters above each follow their own bits, while its visibility follows
        // only the invoice bit.
        if ((dirtyFlags & 0x3000004L) != 0) {
            this.valueTwo.getRoot().setVisibility(ViewModelInvoiceVisibility);
        }
        if ((dirtyFlags & 0x3000400L) != 0) {
            this.valueThree.setItemDescription(ViewModelDescription);
        }
        // Title and visibility come from the same getProjectName value, so valueThree hides only
        // when that value is null.
        if ((dirtyFlags & 0x3002000L) != 0) {
            this.valueThree.setTitle(ViewModelSectionTitle);
            this.valueThree.getRoot().setVisibility(ViewModelSectionTitleVisibility);
        }
        if ((dirtyFlags & 0x3000800L) != 0) {
            this.valueFour.getRoot().setVisibility(ViewModelBillableVisibility);
        }
        if ((dirtyFlags & 0x3080000L) != 0) {
            this.valueFive.setTitle(ViewModelLabel);
        }
        if ((dirtyFlags & 0x3400000L) != 0) {
            this.actionOne.setLabel(ViewModelTotalCost);
        }
        if ((dirtyFlags & 0x3100000L) != 0) {
            this.valueSix.setItemDescription(ViewModelUnitPrice);
        }
        if ((dirtyFlags & 0x3000002L) != 0) {
            this.valueSix.setTitle(ViewModelSubtitle);
        }
        if ((dirtyFlags & 0x3800000L) != 0) {
            this.actionTwo.setLabel(ViewModelCurrency);
        }
        // Flushes each include after this pass has called its setters, so the values just pushed
        // reach the include's views in the same pass.
        executeBindingsOn(actionOne);
        executeBindingsOn(actionTwo);
        executeBindingsOn(valueOne);
        executeBindingsOn(headerContent);
        executeBindingsOn(valueThree);
        executeBindingsOn(valueTwo);
        executeBindingsOn(valueFour);
        executeBindingsOn(valueFive);
        executeBindingsOn(valueSix);
    }

    /**
     * Handler behind mCallback3. Both arguments are ignored, so every click on valueTwo leads to
     * checkInvoiceDescription, and with no view model set the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        QuareTixViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.checkInvoiceDescription();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
