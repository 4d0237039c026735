/*
 * Holds the views and nested bindings of a scrolling estimate item layout, plus a bindable
 * EditTimeEntryViewModel. The constructor forwards the component, root and observed field count to
 * ViewDataBinding and stores each argument. setViewModel is left abstract, so a subclass decides
 * how the model reaches mViewModel and which views it updates.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.databinding2.LetterTileBinding;
import timeentry.edit.EditTimeEntryViewModel;

public abstract class ListItemEstimateBinding extends ViewDataBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * summaryCard and detailsCard share one nested binding type but are separate instances, each
   * wrapping its own included layout.
   */
  @NonNull
  public final ListItemDetailsBinding summaryCard;

  @NonNull
  public final ListItemDetailsBinding detailsCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ListItemBinding2 estimateForm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final InvoiceItemBinding2 editForm;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as a nested binding object rather than a View, as are estimateForm, editForm and
   * footerForm; their views are reached through their own fields.
   */
  @NonNull
  public final LetterTileBinding actionButton;

  @NonNull
  public final ProfileTileBindingBase footerForm;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  /**
   * Protected, so only subclasses write it; it stays null until something assigns it.
   */
  @Bindable
  protected EditTimeEntryViewModel mViewModel;

  protected ListItemEstimateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, NestedScrollView scrollView, ListItemDetailsBinding summaryCard,
      ListItemDetailsBinding detailsCard, TextView titleText, ListItemBinding2 estimateForm,
      LinearLayout contentLayout, InvoiceItemBinding2 editForm, ProgressBar progressBar,
      LetterTileBinding actionButton, ProfileTileBindingBase footerForm, TextView amountText,
      TextView totalText, TextView noteText, TextView dateText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.summaryCard = summaryCard;
    this.detailsCard = detailsCard;
    this.titleText = titleText;
    this.estimateForm = estimateForm;
    this.contentLayout = contentLayout;
    this.editForm = editForm;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.footerForm = footerForm;
    this.amountText = amountText;
    this.totalText = totalText;
    this.noteText = noteText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  /**
   * Accepts null, which leaves the binding without a model.
   */
  public abstract void setViewModel(@Nullable EditTimeEntryViewModel viewModel);
}
