/*
 * Binds a deposit-invoice form to a DepositAmountInvoiceState view model, filling three checkable
 * rows, an estimate summary, a total row and two text inputs from the model's getters. Row clicks
 * and edits of the value field are routed back into the model. Changes are tracked as bits in
 * dirtyFlags: setViewModel and onFieldChange set bits under the object lock, and invalidateAll
 * sets the full-rebind bit. executeBindings swaps the flags to zero, re-reads only the getters
 * whose bits are set, writes the matching views, then flushes the five included bindings.
 * ClickCallback instances carry source ids that _internalCallbackOnClick maps to toggle methods on
 * the model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.generated.callback.ClickCallback;
import ui.binding.InvoiceViewModel;
import app.invoice.method.DepositAmountInvoiceState;
import app.ui.binding.ImageUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class DepositInvoiceBinding extends FragmentDepositInvoiceBinding implements ClickCallback.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Sixteen binding slots in total; the included layouts sit inside the view at slot 1 and are
    // mapped to slots 8 to 12, in the same order as the layout names and resource ids listed.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(1, new String[] {"layout_detail_overview_item", "list_item_checkable", "list_item_checkable", "list_item_checkable", "widget_labelled_amount_noneditable_field"},
        new int[] {8, 9, 10, 11, 12},
        new int[] {com.obvedex.projects.R.layout.layout_detail_overview_item, com.obvedex.projects.R.layout.list_item_checkable, com.obvedex.projects.R.layout.list_item_checkable, com.obvedex.projects.R.layout.list_item_checkable, com.obvedex.projects.R.layout.widget_labelled_amount_noneditable_field});
    // Views that carry ids but no binding expressions are given slots 13 to 15 so the constructor
    // can hand them to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.obvedex.projects.R.id.method_layout, 13);
    sViewsWithIds.put(com.obvedex.projects.R.id.value_layout, 14);
    sViewsWithIds.put(com.obvedex.projects.R.id.space, 15);
  }
  // views
  private final ConstraintLayout rootLayout;
  /**
   * Slot 7; it is shown or hidden together with totalLabel by the footer visibility computed in
   * executeBindings.
   */
  private final View dividerView;
  // listeners
  private final View.OnClickListener onSummaryClick;
  private final View.OnClickListener onCreditClick;
  private final View.OnClickListener onCloseClick;
  // Pushes edits of the value field back into the view model
  private InverseBindingListener textListener = new InverseBindingListener() {

      @Override
      public void onChange() {
          // Reads the current text of methodInput; while no view model is set the edit is dropped
          // rather than stored.
          java.lang.String savedValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(methodInput);
          DepositAmountInvoiceState viewModel = DepositInvoiceBinding.this.viewModel;
          boolean viewModelJavaLangObjectNull = false;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
              viewModel.setValue(savedValue);
          }
      }
  };
  // state

  private long dirtyFlags = -1L;

  public DepositInvoiceBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root view and fills a 16-slot array with the views and included
    // bindings described by sIncludes and sViewsWithIds; the private constructor then casts each
    // slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private DepositInvoiceBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 6 is the number of observed objects: included bindings at local field ids 0 to 4 and the
    // view model at 5, as onFieldChange expects. Arguments are positional, so each slot must line
    // up with the superclass parameters, e.g. slot 11 becomes bankRow and slot 0 the scroll
    // container.
    super(bindingComponent, root, 6
        , (CheckableListItemBindingBase) bindings[11]
        , (CheckableListItemBindingBase) bindings[10]
        , (View) bindings[5]
        , (NestedScrollView) bindings[0]
        , (CheckableListItemBindingBase) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (SummaryBinding3) bindings[8]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[13]
        , (Space) bindings[15]
        , (ListItemSummaryBinding) bindings[12]
        , (TextInputEditText) bindings[3]
        , (TextInputLayout) bindings[14]
        );
    // Marks each included binding as contained by this one, so a rebind it requests is routed
    // through this binding.
    setContainedBinding(this.bankRow);
    setContainedBinding(this.mainRow);
    // Clears the tag markers that mapBindings used to locate these views.
    this.separator.setTag(null);
    this.scrollContainer.setTag(null);
    setContainedBinding(this.creditRow);
    this.labelText.setTag(null);
    this.totalLabel.setTag(null);
    setContainedBinding(this.estimateSummary);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.dividerView = (View) bindings[7];
    this.dividerView.setTag(null);
    this.dropdownInput.setTag(null);
    setContainedBinding(this.totalAmount);
    this.methodInput.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // The number given to each ClickCallback is the source id that _internalCallbackOnClick
    // switches on: 1 toggles deposit use, 2 mark-all-as-invoiced and 3 close-project.
    this.onSummaryClick = new ClickCallback(this, 3);
    this.onCreditClick = new ClickCallback(this, 1);
    this.onCloseClick = new ClickCallback(this, 2);
    // Sets the full-rebind bit, so the first pass writes every view, including the fixed titles
    // and the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20000 is the full-rebind bit: every guard in executeBindings contains it, so after
        // this call all views are rewritten and the one-time setup block runs again. Included
        // bindings keep their own flags, so they are invalidated separately.
        dirtyFlags = 0x20000L;
    }
    estimateSummary.invalidateAll();
    creditRow.invalidateAll();
    mainRow.invalidateAll();
    bankRow.invalidateAll();
    totalAmount.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // This binding's bits are checked first, then each included binding, because a child can still
    // have work when this one is clean.
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    if (estimateSummary.hasPendingBindings()) {
        return true;
    }
    if (creditRow.hasPendingBindings()) {
        return true;
    }
    if (mainRow.hasPendingBindings()) {
        return true;
    }
    if (bankRow.hasPendingBindings()) {
        return true;
    }
    if (totalAmount.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 118 is accepted; any other id returns false, telling the caller this layout
    // has no such variable.
    if (118 == variableId) {
        setViewModel((DepositAmountInvoiceState) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(DepositAmountInvoiceState ViewModel) {
    // Registers the new model in local field slot 5, replacing any earlier registration, so its
    // property-change notifications arrive in onFieldChange as localFieldId 5.
    updateRegistration(5, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
        // Bit 0x20 is part of every model-dependent guard in executeBindings, so swapping the
        // model refreshes every bound value.
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(118);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId says which observed object changed; returning true asks the superclass to
    // schedule a rebind, while false means the change is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeEstimateSummary((SummaryBinding3) object, fieldId);
      case 1 :
        return onChangeMainRow((CheckableListItemBindingBase) object, fieldId);
      case 2 :
        return onChangeTotalsRow((CheckableListItemBindingBase) object, fieldId);
      case 3 :
        return onChangeTotalAmount((ListItemSummaryBinding) object, fieldId);
      case 4 :
        return onChangeCreditRow((CheckableListItemBindingBase) object, fieldId);
      case 5 :
        return onChangeViewModel((DepositAmountInvoiceState) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEstimateSummary(SummaryBinding3 EstimateSummary, int fieldId) {
    // Only fieldId 0, a change of the whole object, marks this included binding dirty; any other
    // field id returns false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMainRow(CheckableListItemBindingBase MainRow, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTotalsRow(CheckableListItemBindingBase TotalsRow, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTotalAmount(ListItemSummaryBinding TotalAmount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCreditRow(CheckableListItemBindingBase CreditRow, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(DepositAmountInvoiceState ViewModel, int fieldId) {
    // Each recognized property id sets its own bit, so executeBindings re-reads only the getters
    // behind it. For example fieldId 31 sets 0x40, which only the estimate guard 0x20060 contains,
    // so only getEstimate is called again. Unknown ids return false and trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 31) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 116) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == 10) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == 18) {
      synchronized(this) {
          dirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == 20) {
      synchronized(this) {
          dirtyFlags |= 0x800L;
      }
      return true;
    }
    else if (fieldId == 89) {
      synchronized(this) {
          dirtyFlags |= 0x1000L;
      }
      return true;
    }
    else if (fieldId == 91) {
      synchronized(this) {
          dirtyFlags |= 0x2000L;
      }
      return true;
    }
    else if (fieldId == 62) {
      synchronized(this) {
          dirtyFlags |= 0x4000L;
      }
      return true;
    }
    else if (fieldId == 17) {
      synchronized(this) {
          dirtyFlags |= 0x8000L;
      }
      return true;
    }
    else if (fieldId == 106) {
      synchronized(this) {
          dirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    DepositAmountInvoiceState viewModel = this.viewModel;
    Drawable dropdownDrawable;
    String totalText;
    String creditDepositText;
    boolean creditDepositChecked;
    boolean closeProjectVisible;
    boolean markAsInvoicedChecked;
    int estimateVisibility;
    String estimateText;
    boolean closeProjectChecked;
    boolean hasCreditDeposit;
    boolean markAsInvoicedVisible;
    String viewModelValue;
    int creditDepositVisibility;

    // Each bit of dirtyFlags marks a binding expression that has to be re-evaluated
    if ((dirtyFlags & 0x3ffe0L) != 0L) {
        // Reaching here means a bit from 0x20 to 0x20000 is set; changes of included bindings
        // alone (bits 0x1 to 0x10) skip every getter call. Each value is fetched only when its own
        // guard matches and the model is non-null, otherwise it falls back to false or null.
        markAsInvoicedVisible = (dirtyFlags & 0x22020L) != 0L && viewModel != null ? viewModel.getShowMarkAllAsInvoicedRow() : false;
        if ((dirtyFlags & 0x20420L) != 0L && viewModel != null) {
            creditDepositChecked = viewModel.getCreditDeposit();
        }
        else {
            creditDepositChecked = false;
        }
        // Close-project visibility is read when the model, the full-rebind bit, or field bits
        // 0x1000 or 0x2000 change, because the footer computed later also depends on it.
        long closeProjectFlags = dirtyFlags & 0x23020L;
        if (closeProjectFlags != 0L) {
            if (viewModel != null) {
                closeProjectVisible = viewModel.getShowCloseProjectRow();
            }
            else {
                closeProjectVisible = false;
            }
            if (closeProjectFlags != 0L) {
                if (closeProjectVisible) {
                    // The extra bit records which branch was taken; 0x100000, set when the row is
                    // hidden, tells the step after this block to fetch mark-all-as-invoiced
                    // visibility for the footer.
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        else {
            closeProjectVisible = false;
        }
        if ((dirtyFlags & 0x20120L) != 0L && viewModel != null) {
            viewModelValue = viewModel.getValue();
        }
        else {
            viewModelValue = null;
        }
        if ((dirtyFlags & 0x24020L) != 0L && viewModel != null) {
            markAsInvoicedChecked = viewModel.getMarkAllAsInvoiced();
        }
        else {
            markAsInvoicedChecked = false;
        }
        long estimateFlags = dirtyFlags & 0x20060L;
        // Defaults to GONE and becomes VISIBLE only when the model reports that the deposit can be
        // credited.
        creditDepositVisibility = View.GONE;
        if (estimateFlags != 0L) {
            if (viewModel != null) {
                estimateText = viewModel.getEstimate();
            }
            else {
                estimateText = null;
            }
            // TextUtils.isEmpty treats null and "" alike, so a missing estimate hides the summary:
            // getEstimate returning "" gives GONE, while "1200" gives VISIBLE.
            boolean hasEstimate = !TextUtils.isEmpty(estimateText);
            if (estimateFlags != 0L) {
                dirtyFlags |= hasEstimate ? 0x80000L : 0x40000L;
            }
            if (hasEstimate) {
                estimateVisibility = View.VISIBLE;
            }
            else {
                estimateVisibility = View.GONE;
            }
        }
        else {
            // Values chosen in branches whose guard did not match are never written, because each
            // view update below tests the same mask.
            estimateVisibility = View.VISIBLE;
            estimateText = null;
        }
        long creditDepositFlags = dirtyFlags & 0x20220L;
        if (creditDepositFlags != 0L) {
            if (viewModel != null) {
                hasCreditDeposit = viewModel.getCanCreditDeposit();
            }
            else {
                hasCreditDeposit = false;
            }
            if (creditDepositFlags != 0L) {
                dirtyFlags |= hasCreditDeposit ? 0x800000L : 0x400000L;
            }
            if (hasCreditDeposit) {
                creditDepositVisibility = View.VISIBLE;
            }
        }
        else {
            creditDepositVisibility = View.VISIBLE;
            hasCreditDeposit = false;
        }
        if ((dirtyFlags & 0x28020L) != 0L && viewModel != null) {
            closeProjectChecked = viewModel.getCloseProject();
        }
        else {
            closeProjectChecked = false;
        }
        long basisFlags = dirtyFlags & 0x200a0L;
        if (basisFlags != 0L) {
            List<DepositAmountInvoiceState.BasedOn> basisOptions;
            if (viewModel != null) {
                basisOptions = viewModel.getAvailableMethods();
            }
            else {
                basisOptions = null;
            }
            // A null list counts as size 0, so the dropdown arrow appears only with two or more
            // methods: one method gives no end drawable, two give ic_arrow_drop_down.
            boolean hasSeveralOptions = (basisOptions != null ? basisOptions.size() : 0) > 1;
            if (basisFlags != 0L) {
                dirtyFlags |= hasSeveralOptions ? 0x2000000L : 0x1000000L;
            }
            if (hasSeveralOptions) {
                dropdownDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(dropdownInput.getContext(), com.obvedex.projects.R.drawable.ic_arrow_drop_down);
            }
            else {
                dropdownDrawable = null;
            }
        }
        else {
            dropdownDrawable = null;
        }
        totalText = (dirtyFlags & 0x30020L) != 0L && viewModel != null ? viewModel.getTotal() : null;
        if ((dirtyFlags & 0x20820L) != 0L) {
            // The deposit is shown as a negative amount by prefixing a minus sign, e.g. a deposit
            // of "250" becomes "-250".
            creditDepositText = ("-") + (viewModel != null ? viewModel.getDeposit() : null);
        }
        else {
            creditDepositText = null;
        }
    }
    else {
        hasCreditDeposit = false;
        creditDepositChecked = false;
        closeProjectChecked = false;
        markAsInvoicedChecked = false;
        estimateVisibility = View.VISIBLE;
        closeProjectVisible = false;
        markAsInvoicedVisible = false;
        creditDepositVisibility = View.VISIBLE;
        creditDepositText = null;
        viewModelValue = null;
        dropdownDrawable = null;
        totalText = null;
        estimateText = null;
    }

    // When close-project visibility was refreshed and came out false, the earlier read behind
    // 0x22020 may have been skipped. Mark-all-as-invoiced visibility is therefore fetched here;
    // e.g. with only bit 0x1000 set and the row hidden, this read supplies the footer's second
    // operand.
    if ((dirtyFlags & 0x100000L) != 0L && viewModel != null) {
        markAsInvoicedVisible = viewModel.getShowMarkAllAsInvoicedRow();
    }
    long footerFlags = dirtyFlags & 0x23020L;
    boolean footerVisible;
    if (footerFlags != 0L) {
        // The total label and divider show when either the close-project or the
        // mark-all-as-invoiced row is visible: false and true gives visible, false and false gives
        // hidden.
        footerVisible = ((closeProjectVisible) ? (true) : (markAsInvoicedVisible));
    }
    else {
        footerVisible = false;
    }
    if ((dirtyFlags & 0x28020L) != 0L) {
        this.bankRow.setChecked(closeProjectChecked);
    }
    // Runs only on a full rebind. The fixed titles, click listeners, read-only dropdown and text
    // watcher do not depend on model values, so they are set only when the full-rebind bit is
    // present.
    if ((dirtyFlags & 0x20000L) != 0L) {
        this.bankRow.setOnClick(onSummaryClick);
        this.bankRow.setTitle(getRoot().getResources().getString(com.obvedex.projects.R.string.create_invoice_close_project_label));
        this.mainRow.setOnClick(onCloseClick);
        this.mainRow.setTitle(getRoot().getResources().getString(com.obvedex.projects.R.string.create_invoice_mai_label));
        this.creditRow.setOnClick(onCreditClick);
        this.creditRow.setTitle(getRoot().getResources().getString(com.obvedex.projects.R.string.create_invoice_credit_deposit_label));
        this.estimateSummary.setSecondaryText(getRoot().getResources()
                .getString(com.obvedex.projects.R.string.project_overview_financial_summary_estimate_header));
        ImageUtils.makeReadOnly(this.dropdownInput, Boolean.TRUE);
        this.totalAmount.setTitle(getRoot().getResources().getString(com.obvedex.projects.R.string.invoice_create_total));
        this.totalAmount.setSubtitle(getRoot().getResources().getString(com.obvedex.projects.R.string.invoice_create_total_secondary));
        // Only textListener is attached; the before, on and after text callbacks are passed as
        // null.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.methodInput, null, null, null, textListener);
    }
    if ((dirtyFlags & 0x21020L) != 0L) {
        ImageUtils.setVisible(this.bankRow.getRoot(), closeProjectVisible);
    }
    if ((dirtyFlags & 0x24020L) != 0L) {
        this.mainRow.setChecked(markAsInvoicedChecked);
    }
    if ((dirtyFlags & 0x22020L) != 0L) {
        ImageUtils.setVisible(this.mainRow.getRoot(), markAsInvoicedVisible);
    }
    if ((dirtyFlags & 0x20220L) != 0L) {
        // The separator follows hasCreditDeposit through ImageUtils, while the credit row and its
        // label get the GONE or VISIBLE value computed above.
        ImageUtils.setVisible(this.separator, hasCreditDeposit);
        this.creditRow.getRoot().setVisibility(creditDepositVisibility);
        this.labelText.setVisibility(creditDepositVisibility);
    }
    if ((dirtyFlags & 0x20420L) != 0L) {
        this.creditRow.setChecked(creditDepositChecked);
    }
    if ((dirtyFlags & 0x20820L) != 0L) {
        this.creditRow.setItemDescription(creditDepositText);
    }
    if (footerFlags != 0L) {
        ImageUtils.setVisible(this.totalLabel, footerVisible);
        ImageUtils.setVisible(this.dividerView, footerVisible);
    }
    if ((dirtyFlags & 0x20060L) != 0L) {
        this.estimateSummary.getRoot().setVisibility(estimateVisibility);
        this.estimateSummary.setPrimaryText(estimateText);
    }
    if ((dirtyFlags & 0x200a0L) != 0L) {
        androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.dropdownInput, dropdownDrawable);
    }
    if ((dirtyFlags & 0x30020L) != 0L) {
        this.totalAmount.setLabel(totalText);
    }
    if ((dirtyFlags & 0x20120L) != 0L) {
        // methodInput shows the model's value, and edits flow back through textListener, closing
        // the two-way loop.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.methodInput, viewModelValue);
    }
    // Included bindings run after this binding has pushed titles, checked state and text into
    // them, so their views reflect this pass.
    ViewDataBinding.executeBindingsOn(this.estimateSummary);
    ViewDataBinding.executeBindingsOn(this.creditRow);
    ViewDataBinding.executeBindingsOn(this.mainRow);
    ViewDataBinding.executeBindingsOn(this.bankRow);
    ViewDataBinding.executeBindingsOn(this.totalAmount);
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    boolean variableSet;
    // Source ids match the ClickCallback numbers from the constructor: creditRow sends 1, mainRow
    // 2 and bankRow 3. Each case does nothing while no view model is set.
    switch(sourceId) {
      case 1: {
        InvoiceViewModel viewModel = this.viewModel;
        variableSet = (viewModel) != (null);
        if (variableSet) {
            viewModel.toggleUseDeposit();
        }
        break;
      }
      case 2: {
        DepositAmountInvoiceState viewModel = this.viewModel;
        variableSet = (viewModel) != (null);
        if (variableSet) {
            viewModel.toggleMarkAllAsInvoiced();
        }
        break;
      }
      case 3: {
        DepositAmountInvoiceState viewModel = this.viewModel;
        variableSet = (viewModel) != (null);
        if (variableSet) {
            viewModel.toggleCloseProject();
        }
        break;
      }
    }
  }
}
