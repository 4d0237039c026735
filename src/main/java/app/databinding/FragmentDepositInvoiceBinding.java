/*
 * Declares the views and included bindings of the deposit-invoice layout as public final fields,
 * plus a protected viewModel slot that a subclass fills through setViewModel. The static inflate
 * methods inflate fragment_deposit_invoice through ViewDataBinding.inflateInternal and cast the
 * result. The object returned is therefore whichever concrete binding the library creates for that
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.invoice.method.DepositAmountInvoiceState;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentDepositInvoiceBinding extends ViewDataBinding {

  public final CheckableListItemBindingBase bankRow;

  public final CheckableListItemBindingBase mainRow;

  public final View separator;

  public final NestedScrollView scrollContainer;

  public final CheckableListItemBindingBase creditRow;

  public final Space spacer;

  public final ListItemSummaryBinding totalAmount;

  public final TextInputEditText dropdownInput;

  public final TextInputEditText methodInput;

  public final TextInputLayout methodLayout;

  public final TextView labelText;

  public final TextView totalLabel;

  public final SummaryBinding3 estimateSummary;

  public final TextInputLayout valueLayout;

  /**
   * Read by subclasses while binding; it stays null until a subclass assigns it.
   */
  protected DepositAmountInvoiceState viewModel;

  /**
   * Arguments are matched to fields by position, so a subclass must pass each view in exactly this
   * order; the local field count goes straight to ViewDataBinding.
   */
  protected FragmentDepositInvoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckableListItemBindingBase bankRow,
      CheckableListItemBindingBase mainRow, View separator, NestedScrollView scrollContainer,
      CheckableListItemBindingBase creditRow, TextView labelText, TextView totalLabel,
      SummaryBinding3 estimateSummary, TextInputEditText dropdownInput,
      TextInputLayout methodLayout, Space spacer, ListItemSummaryBinding totalAmount,
      TextInputEditText methodInput, TextInputLayout valueLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankRow = bankRow;
    this.mainRow = mainRow;
    this.separator = separator;
    this.scrollContainer = scrollContainer;
    this.creditRow = creditRow;
    this.spacer = spacer;
    this.totalAmount = totalAmount;
    this.dropdownInput = dropdownInput;
    this.methodInput = methodInput;
    this.methodLayout = methodLayout;
    this.labelText = labelText;
    this.totalLabel = totalLabel;
    this.estimateSummary = estimateSummary;
    this.valueLayout = valueLayout;
  }

  public abstract void setViewModel(DepositAmountInvoiceState viewModel);

  public static FragmentDepositInvoiceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; with attachToRoot true the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDepositInvoiceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout resource is fixed here, so the caller chooses only the parent, the attach flag
    // and the component.
    return (FragmentDepositInvoiceBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.fragment_deposit_invoice, root, attachToRoot, component);
  }
}
