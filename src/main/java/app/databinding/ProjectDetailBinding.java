/*
 * Binds an EditTimeEntryViewModel to a detail screen. The screen is a FrameLayout root and a
 * ConstraintLayout holding six included layouts and three text views. Local slots 0 to 20 each own
 * one bit of mDirtyFlags. A change in a slot reaches onFieldChange, which sets that bit, and
 * requestRebind later runs executeBindings. executeBindings snapshots and clears the flags and
 * re-reads only the view-model LiveData whose slot bit, the new-model bit 0x200000 or the
 * full-refresh bit 0x400000 is set. It then pushes the values into the included bindings and text
 * views and flushes each included binding. A click on estimateForm comes back through
 * _internalCallbackOnClick and calls validateDescription on the current model.
 */
package app.databinding;

import com.obvedex.projects.R;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding2.LetterTileBinding;
import app.ui.binding.ImageUtils;
import androidx.core.content.ContextCompat;

/**
 * Inherits summaryCard, detailsCard, estimateForm, editForm, actionButton, footerForm, the three
 * text views and mViewModel from ListItemEstimateBinding. Implementing ClickHandler lets the
 * ClickCallback built in the constructor route a click back into _internalCallbackOnClick.
 */
public class ProjectDetailBinding extends ListItemEstimateBinding implements app.generated.callback.ClickCallback.ClickHandler    {
    /**
     * Tells mapBindings which slots hold included layouts: the six layouts included under view
     * index 1 land at slots 5 to 10 of the mapped array, which has 18 slots in all.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1,
            new String[] {"list_item_projects", "list_item_details", "list_item_details", "list_item_modify_time_entry_user", "list_item_marked_as_invoice", "list_item_linked_invoice_line_item"},
            new int[] {5, 6, 7, 8, 9, 10},
            new int[] {com.obvedex.projects.R.layout.list_item_projects, com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_details, com.obvedex.projects.R.layout.list_item_modify_time_entry_user, com.obvedex.projects.R.layout.list_item_marked_as_invoice, com.obvedex.projects.R.layout.list_item_linked_invoice_line_item});
        // Views located by resource id rather than by binding tag, each given its slot in the
        // mapped array, 11 through 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.content, 11);
        sViewsWithIds.put(com.obvedex.projects.R.id.totalTimeLabel, 12);
        sViewsWithIds.put(com.obvedex.projects.R.id.border1, 13);
        sViewsWithIds.put(com.obvedex.projects.R.id.details_section_title, 14);
        sViewsWithIds.put(com.obvedex.projects.R.id.ll_access_warning, 15);
        sViewsWithIds.put(com.obvedex.projects.R.id.tv_access_warning, 16);
        sViewsWithIds.put(com.obvedex.projects.R.id.progress_bar, 17);
    }

    /**
     * Root FrameLayout from slot 0, kept here so its tag can be cleared; nothing is bound to it.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * The only click listener, created once in the constructor with index 1 and attached to
     * estimateForm only on a full refresh.
     */
    private final View.OnClickListener mCallback1;

    /**
     * Pending work as bits: 0 to 20 for the observed slots, 0x200000 for a new view model,
     * 0x400000 for a full refresh. It starts at -1 and is replaced by 0x400000 when the
     * constructor calls invalidateAll. Every read and write synchronizes on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and returns the 18 views by slot; the private
     * constructor unpacks them.
     */
    public ProjectDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ProjectDetailBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        // 21 is the number of observable slots, matching cases 0 to 20 of onFieldChange. The casts
        // hand mapped slots to the superclass in its parameter order, so these slot numbers must
        // stay aligned with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 21
            , (View) b[13]
            , (NestedScrollView) b[11]
            , (ListItemDetailsBinding) b[7]
            , (ListItemDetailsBinding) b[6]
            , (TextView) b[14]
            , (ListItemBinding2) b[10]
            , (LinearLayout) b[15]
            , (InvoiceItemBinding2) b[9]
            , (ProgressBar) b[17]
            , (LetterTileBinding) b[5]
            , (ProfileTileBindingBase) b[8]
            , (TextView) b[3]
            , (TextView) b[4]
            , (TextView) b[12]
            , (TextView) b[16]
            , (TextView) b[2]
            );
        // Links each of the six included bindings to this binding as their container.
        setContainedBinding(this.summaryCard);
        setContainedBinding(this.detailsCard);
        setContainedBinding(this.estimateForm);
        setContainedBinding(this.editForm);
        this.mboundView0 = (FrameLayout) b[0];
        // Clears the tag mapBindings used to find this view; the same is done for the
        // ConstraintLayout and the three text views below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) b[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.actionButton);
        setContainedBinding(this.footerForm);
        this.statusText.setTag(null);
        this.amountText.setTag(null);
        this.totalText.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from that
        // view.
        setRootTag(root);
        // Index 1 comes back as the first argument of _internalCallbackOnClick, which ignores it
        // because this is the only callback.
        this.mCallback1 = new app.generated.callback.ClickCallback(this, 1);
        // Marks everything dirty and schedules the first executeBindings, so the views are filled
        // before any LiveData changes.
        invalidateAll();
    }

    /**
     * Reached from onFieldChange for slot 8, the project name LiveData. Only fieldId 0, a change
     * of the observed value itself, sets bit 0x100 and returns true to request a rebind; any other
     * fieldId is ignored. Every handler below follows the same pattern.
     */
    private boolean onChangeDescriptionText(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, the start date LiveData, sets bit 0x40, which re-reads the value for estimateForm's
     * subtitle.
     */
    private boolean onChangeTitleText(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, the description LiveData, sets bit 0x8000, which feeds estimateForm's title.
     */
    private boolean onChangeInvoiceStatusText(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInvoiceStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, the end time LiveData, sets bit 0x100000, which feeds estimateForm's value.
     */
    private boolean onChangeLinkedInvoiceText(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLinkedInvoiceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, the locked LiveData, sets bit 0x2000, which decides estimateForm's visibility.
     */
    private boolean onChangeLinkedInvoiceVisible(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLinkedInvoiceVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the invoiced LiveData, sets bit 0x10, which decides editForm's visibility.
     */
    private boolean onChangeInvoiceVisible(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelInvoiceVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, the client LiveData, sets bit 0x400, which feeds actionButton's subtitle text.
     */
    private boolean onChangeProjectNameText(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProjectNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the total minutes LiveData, sets bit 0x20, which feeds footerForm's tile color.
     */
    private boolean onChangeTotalCount(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, the rate LiveData, sets bit 0x200, which feeds footerForm's tile letter.
     */
    private boolean onChangeDateText(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 receives a ListItemDetailsBinding rather than LiveData; a change sets bit 0x800.
     */
    private boolean onChangeDetailsSection(ListItemDetailsBinding ViewModelDetailsSection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, the billable LiveData, sets bit 0x1, which decides footerForm's visibility.
     */
    private boolean onChangeIsBillable(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsBillable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, the formatted summary LiveData, sets bit 0x40000, which drives amountText and the
     * visibility of both statusText and amountText.
     */
    private boolean onChangeSpannableText(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<Spannable> ViewModelSpannableText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, the title LiveData, sets bit 0x4000, which feeds totalText.
     */
    private boolean onChangeDetailsTitle(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDetailsTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 receives a ListItemDetailsBinding and sets bit 0x2.
     */
    private boolean onChangeDetailsItem(ListItemDetailsBinding ViewModelDetailsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 receives a ListItemBinding2 and sets bit 0x4.
     */
    private boolean onChangeMarkedItem(ListItemBinding2 ViewModelMarkedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 receives an InvoiceItemBinding2 and sets bit 0x1000.
     */
    private boolean onChangeUserItem(InvoiceItemBinding2 ViewModelUserItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 receives a LetterTileBinding and sets bit 0x8.
     */
    private boolean onChangeModifyTimeEntry(LetterTileBinding ViewModelModifyTimeEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 receives a ProfileTileBindingBase and sets bit 0x20000.
     */
    private boolean onChangeProgressItem(ProfileTileBindingBase ViewModelProgressItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, the duration minutes LiveData, sets bit 0x80000, which feeds actionButton's count.
     */
    private boolean onChangeCountLabel(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCountLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, the notes LiveData, sets bit 0x10000, which feeds actionButton's title text.
     */
    private boolean onChangeAccessWarning(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccessWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, the invoice number LiveData, sets bit 0x80, which feeds summaryCard's subtitle.
     */
    private boolean onChangeProjectTitle(@SuppressWarnings("unused") androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProjectTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * True while this binding has any dirty bit or any of the six included bindings still has
     * pending work. The own flags are read under the lock; each child answers for itself.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionButton.hasPendingBindings()) {
            return true;
        }
        if (detailsCard.hasPendingBindings()) {
            return true;
        }
        if (summaryCard.hasPendingBindings()) {
            return true;
        }
        if (footerForm.hasPendingBindings()) {
            return true;
        }
        if (editForm.hasPendingBindings()) {
            return true;
        }
        if (estimateForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs 0x400000: every section mask in executeBindings contains that bit,
     * so a full refresh recomputes everything and the slot bits would add nothing. Children are
     * invalidated too before a single rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = (long) 0x400000L;
        }
        actionButton.invalidateAll();
        detailsCard.invalidateAll();
        summaryCard.invalidateAll();
        footerForm.invalidateAll();
        editForm.invalidateAll();
        estimateForm.invalidateAll();
        requestRebind();
    }

    /**
     * Passes the owner on to all six included bindings so their observation follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        actionButton.setLifecycleOwner(owner);
        detailsCard.setLifecycleOwner(owner);
        summaryCard.setLifecycleOwner(owner);
        footerForm.setLifecycleOwner(owner);
        editForm.setLifecycleOwner(owner);
        estimateForm.setLifecycleOwner(owner);
    }

    /**
     * Maps a slot id to its handler. The id is the one given to updateLiveDataRegistration in
     * executeBindings; for example, the billable LiveData registered as 0 arrives as case 0 and
     * sets bit 0x1. An unknown id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
             case 0 :
                return onChangeIsBillable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
             case 1 :
                return onChangeDetailsItem((ListItemDetailsBinding) object, fieldId);
             case 2 :
                return onChangeMarkedItem((ListItemBinding2) object, fieldId);
             case 3 :
                return onChangeModifyTimeEntry((LetterTileBinding) object, fieldId);
             case 4 :
                return onChangeInvoiceVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
             case 5 :
                return onChangeTotalCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
             case 6 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 7 :
                return onChangeProjectTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 8 :
                return onChangeDescriptionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 9 :
                return onChangeDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 10 :
                return onChangeProjectNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 11 :
                return onChangeDetailsSection((ListItemDetailsBinding) object, fieldId);
             case 12 :
                return onChangeUserItem((InvoiceItemBinding2) object, fieldId);
             case 13 :
                return onChangeLinkedInvoiceVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
             case 14 :
                return onChangeDetailsTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 15 :
                return onChangeInvoiceStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 16 :
                return onChangeAccessWarning((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
             case 17 :
                return onChangeProgressItem((ProfileTileBindingBase) object, fieldId);
             case 18 :
                return onChangeSpannableText((androidx.lifecycle.MutableLiveData<Spannable>) object, fieldId);
             case 19 :
                return onChangeCountLabel((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
             case 20 :
                return onChangeLinkedInvoiceText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int __internalCallbackModifiedIndex, View callbackArg_0) {
        // localize variables for thread safety
        timeentry.edit.EditTimeEntryViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no view model set the click is dropped; otherwise validateDescription runs on the
        // model read just above.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.validateDescription();
        }
    }

    /**
     * Sets bit 0x200000, which is in every LiveData section mask, so the next pass re-reads and
     * re-registers every value from the new model. A null model makes every value read as null, or
     * false after unboxing.
     */
    @Override
    public void setViewModel(@Nullable timeentry.edit.EditTimeEntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    /**
     * Generic entry used when the variable id is not known statically. Only id 118 is accepted,
     * and anything else returns false so the caller can tell this layout has no such variable. A
     * value of another type under id 118 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (118 == variableId) {
            setViewModel((timeentry.edit.EditTimeEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Copies and clears the flags under the lock, so a change arriving while views are being
     * written sets fresh bits and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        LiveData<java.lang.Boolean> isBillable = null;
        java.lang.String viewModelProjectTitle = null;
        java.lang.String rate = null;
        java.lang.Integer totalMinutes = null;
        java.lang.Boolean viewModelLocked = null;
        Spannable spannableText = null;
        java.lang.String viewModelNotes = null;
        java.lang.Integer durationMinutesViewModelDurationMinutes = null;
        java.lang.String viewModelStartDate = null;
        java.lang.String viewModelEndTime = null;
        java.lang.String viewModelTitle = null;
        java.lang.Boolean isBillableViewModel = null;
        java.lang.Boolean viewModelInvoiced = null;
        timeentry.edit.EditTimeEntryViewModel viewModel = mViewModel;
        // viewModel.formattedSummary.getValue() != null
        boolean spannableTextJavaLangObjectNull = false;
        int footerFormVisibilityViewModelIsBillableFooterFormVisibilityViewMedFooterFormVisibilityViewInvGoneFooterFormVisibilityViewVis = 0;
        int detailsVisibilityViewModelProjectNameInt8Int0 = 0;
        int editFormVisibilityViewModelInvoiceInt8Int0 = 0;
        java.lang.String client = null;
        java.lang.String viewModelDescription = null;
        java.lang.String invoiceNumber = null;
        int viewModelInvoicedLockedViewVisibleViewGone = 0;

        // 0x7de7f1 is the union of the section masks below: the fifteen LiveData slot bits plus
        // 0x200000 and 0x400000. A pass woken only by slots 1, 2, 3, 11, 12 or 17 therefore reads
        // no view-model values.
        if ((dirtyFlags & 0x7de7f1L) != 0) {


            // Runs when slot 0 changed, the model changed or everything was invalidated.
            // Registering on each pass moves the observer to whatever LiveData the current model
            // returns; registering null drops the old observation.
            if ((dirtyFlags & 0x600001L) != 0) {

                    if (viewModel != null) {
                        isBillable = viewModel.getBillable();
                    }
                    updateLiveDataRegistration(0, isBillable);

                    if (isBillable != null) {
                        isBillableViewModel = isBillable.getValue();
                    }

                    // safeUnbox turns a null Boolean into false. Null or false gives 8 (View.GONE)
                    // and hides footerForm; true gives 0 (View.VISIBLE).
                    boolean viewModelIsBillable = ViewDataBinding.safeUnbox(isBillableViewModel);
                if((dirtyFlags & 0x600001L) != 0) {
                    if(viewModelIsBillable) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                    footerFormVisibilityViewModelIsBillableFooterFormVisibilityViewMedFooterFormVisibilityViewInvGoneFooterFormVisibilityViewVis = ((viewModelIsBillable) ? (0) : (8));
            }
            // Same shape for slot 4: invoiced true shows editForm with 0, while false or null
            // hides it with 8.
            if ((dirtyFlags & 0x600010L) != 0) {
                    LiveData<java.lang.Boolean> invoiced = null;

                    if (viewModel != null) {
                        invoiced = viewModel.getInvoiced();
                    }
                    updateLiveDataRegistration(4, invoiced);

                    if (invoiced != null) {
                        viewModelInvoiced = invoiced.getValue();
                    }

                    boolean viewModelIsInvoiced = ViewDataBinding.safeUnbox(viewModelInvoiced);
                if((dirtyFlags & 0x600010L) != 0) {
                    if(viewModelIsInvoiced) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }

                    editFormVisibilityViewModelInvoiceInt8Int0 = ((viewModelIsInvoiced) ? (0) : (8));
            }
            // totalMinutes stays null when there is no model or no value, and is passed on as null
            // to footerForm.setTileColor.
            if ((dirtyFlags & 0x600020L) != 0) {
                    LiveData<java.lang.Integer> totalMinutesData = null;

                    if (viewModel != null) {
                        totalMinutesData = viewModel.getTotalMinutes();
                    }
                    updateLiveDataRegistration(5, totalMinutesData);

                    if (totalMinutesData != null) {
                        totalMinutes = totalMinutesData.getValue();
                    }
            }
            if ((dirtyFlags & 0x600040L) != 0) {
                    LiveData<java.lang.String> startDate = null;

                    if (viewModel != null) {
                        startDate = viewModel.getStartDate();
                    }
                    updateLiveDataRegistration(6, startDate);

                    if (startDate != null) {
                        viewModelStartDate = startDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x600080L) != 0) {
                    LiveData<java.lang.String> invoiceNumberData = null;

                    if (viewModel != null) {
                        invoiceNumberData = viewModel.getInvoiceNumber();
                    }
                    updateLiveDataRegistration(7, invoiceNumberData);

                    if (invoiceNumberData != null) {
                        invoiceNumber = invoiceNumberData.getValue();
                    }
            }
            // The project name drives both detailsCard's subtitle and its visibility.
            if ((dirtyFlags & 0x600100L) != 0) {
                    LiveData<java.lang.String> projectName = null;

                    if (viewModel != null) {
                        projectName = viewModel.getProjectName();
                    }
                    updateLiveDataRegistration(8, projectName);

                    if (projectName != null) {
                        viewModelProjectTitle = projectName.getValue();
                    }

                    // TextUtils.isEmpty is true for null or zero length. A null name gives 8 and
                    // hides detailsCard, while a three-character name gives 0 and shows it.
                    boolean projectNameEmpty = TextUtils.isEmpty(viewModelProjectTitle);
                if((dirtyFlags & 0x600100L) != 0) {
                    if(projectNameEmpty) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                    detailsVisibilityViewModelProjectNameInt8Int0 = ((projectNameEmpty) ? (8) : (0));
            }
            if ((dirtyFlags & 0x600200L) != 0) {
                    LiveData<java.lang.String> rateData = null;

                    if (viewModel != null) {
                        rateData = viewModel.getRate();
                    }
                    updateLiveDataRegistration(9, rateData);

                    if (rateData != null) {
                        rate = rateData.getValue();
                    }
            }
            if ((dirtyFlags & 0x600400L) != 0) {
                    LiveData<java.lang.String> clientData = null;

                    if (viewModel != null) {
                        clientData = viewModel.getClient();
                    }
                    updateLiveDataRegistration(10, clientData);

                    if (clientData != null) {
                        client = clientData.getValue();
                    }
            }
            // Locked true shows estimateForm with 0; false or null hides it with 8.
            if ((dirtyFlags & 0x602000L) != 0) {
                    LiveData<java.lang.Boolean> locked = null;

                    if (viewModel != null) {
                        locked = viewModel.getLocked();
                    }
                    updateLiveDataRegistration(13, locked);

                    if (locked != null) {
                        viewModelLocked = locked.getValue();
                    }

                    boolean viewModelIsLocked = ViewDataBinding.safeUnbox(viewModelLocked);
                if((dirtyFlags & 0x602000L) != 0) {
                    if(viewModelIsLocked) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    viewModelInvoicedLockedViewVisibleViewGone = ((viewModelIsLocked) ? (0) : (8));
            }
            if ((dirtyFlags & 0x604000L) != 0) {
                    LiveData<java.lang.String> title = null;

                    if (viewModel != null) {
                        title = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(14, title);

                    if (title != null) {
                        viewModelTitle = title.getValue();
                    }
            }
            if ((dirtyFlags & 0x608000L) != 0) {
                    LiveData<java.lang.String> description = null;

                    if (viewModel != null) {
                        description = viewModel.getDescription();
                    }
                    updateLiveDataRegistration(15, description);

                    if (description != null) {
                        viewModelDescription = description.getValue();
                    }
            }
            if ((dirtyFlags & 0x610000L) != 0) {
                    LiveData<java.lang.String> notes = null;

                    if (viewModel != null) {
                        notes = viewModel.getNotes();
                    }
                    updateLiveDataRegistration(16, notes);

                    if (notes != null) {
                        viewModelNotes = notes.getValue();
                    }
            }
            // The boolean set here is true when the summary is non-null, and below it decides
            // whether statusText and amountText are shown.
            if ((dirtyFlags & 0x640000L) != 0) {
                    LiveData<Spannable> formattedSummary = null;

                    if (viewModel != null) {
                        formattedSummary = viewModel.getFormattedSummary();
                    }
                    updateLiveDataRegistration(18, formattedSummary);

                    if (formattedSummary != null) {
                        spannableText = formattedSummary.getValue();
                    }

                    spannableTextJavaLangObjectNull = (spannableText) != (null);
            }
            if ((dirtyFlags & 0x680000L) != 0) {
                    LiveData<java.lang.Integer> durationMinutes = null;

                    if (viewModel != null) {
                        durationMinutes = viewModel.getDurationMinutes();
                    }
                    updateLiveDataRegistration(19, durationMinutes);

                    if (durationMinutes != null) {
                        durationMinutesViewModelDurationMinutes = durationMinutes.getValue();
                    }
            }
            if ((dirtyFlags & 0x700000L) != 0) {
                    LiveData<java.lang.String> endTime = null;

                    if (viewModel != null) {
                        endTime = viewModel.getEndTime();
                    }
                    updateLiveDataRegistration(20, endTime);

                    if (endTime != null) {
                        viewModelEndTime = endTime.getValue();
                    }
            }
        }
        // Icons and the click listener only change when everything was invalidated
        if ((dirtyFlags & 0x400000L) != 0) {

            summaryCard.setIcon(ContextCompat.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_event));
            detailsCard.setIcon(ContextCompat.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_chat_bubble));
            estimateForm.setIcon(ContextCompat.getDrawable(getRoot().getContext(), com.obvedex.projects.R.drawable.ic_invoice));
            this.estimateForm.setClickListener(mCallback1);
        }
        // Each write below repeats the mask of the section that computed its value, so a view is
        // touched only when its input could have changed. With the full-refresh bit set, every
        // write runs.
        if ((dirtyFlags & 0x600080L) != 0) {

            summaryCard.setSubtitle(invoiceNumber);
        }
        if ((dirtyFlags & 0x600100L) != 0) {

            // Visibility and subtitle both come from the slot 8 value, so they are always written
            // together.
            this.detailsCard.getRoot().setVisibility(detailsVisibilityViewModelProjectNameInt8Int0);
            detailsCard.setSubtitle(viewModelProjectTitle);
        }
        if ((dirtyFlags & 0x602000L) != 0) {

            // The locked flag, not the invoiced flag, controls estimateForm here; editForm follows
            // invoiced further down.
            this.estimateForm.getRoot().setVisibility(viewModelInvoicedLockedViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x600040L) != 0) {

            this.estimateForm.setSubtitle(viewModelStartDate);
        }
        if ((dirtyFlags & 0x608000L) != 0) {

            this.estimateForm.setTitle(viewModelDescription);
        }
        if ((dirtyFlags & 0x700000L) != 0) {

            this.estimateForm.setValue(viewModelEndTime);
        }
        if ((dirtyFlags & 0x600010L) != 0) {

            this.editForm.getRoot().setVisibility(editFormVisibilityViewModelInvoiceInt8Int0);
        }
        if ((dirtyFlags & 0x680000L) != 0) {

            // actionButton gets duration, notes and client from slots 19, 16 and 10, each written
            // only when its own section ran.
            this.actionButton.setCount(durationMinutesViewModelDurationMinutes);
        }
        if ((dirtyFlags & 0x610000L) != 0) {

            this.actionButton.setTitleText(viewModelNotes);
        }
        if ((dirtyFlags & 0x600400L) != 0) {

            this.actionButton.setSubtitleText(client);
        }
        if ((dirtyFlags & 0x600001L) != 0) {

            // footerForm visibility follows billable; its tile color and letter follow total
            // minutes and rate.
            this.footerForm.getRoot().setVisibility(footerFormVisibilityViewModelIsBillableFooterFormVisibilityViewMedFooterFormVisibilityViewInvGoneFooterFormVisibilityViewVis);
        }
        if ((dirtyFlags & 0x600020L) != 0) {

            this.footerForm.setTileColor(totalMinutes);
        }
        if ((dirtyFlags & 0x600200L) != 0) {

            this.footerForm.setTileLetter(rate);
        }
        if ((dirtyFlags & 0x640000L) != 0) {

            // amountText gets the Spannable, and statusText and amountText are shown or hidden
            // together on whether it is non-null; a null summary therefore hides both.
            ImageUtils.setVisible(this.statusText, spannableTextJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.amountText, spannableText);
            ImageUtils.setVisible(this.amountText, spannableTextJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x604000L) != 0) {

            // totalText shows the title LiveData, which is null when there is no model.
            TextViewBindingAdapter.setText(this.totalText, viewModelTitle);
        }
        // Flushes the included bindings now, so the values pushed into them above appear in this
        // same pass.
        ViewDataBinding.executeBindingsOn(actionButton);
        ViewDataBinding.executeBindingsOn(detailsCard);
        ViewDataBinding.executeBindingsOn(summaryCard);
        ViewDataBinding.executeBindingsOn(footerForm);
        ViewDataBinding.executeBindingsOn(editForm);
        ViewDataBinding.executeBindingsOn(estimateForm);
    }
}
