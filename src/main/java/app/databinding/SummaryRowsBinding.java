/*
 * Describes a summary layout built mostly from included ListItemDetailsBinding rows (a header and
 * six values), plus two SummaryLineBindingBase action rows, two labels, two barriers, a guideline
 * and a separator view. A subclass hands every view and included binding to the protected
 * constructor, which stores each one in a public final field so callers can reach it directly. The
 * subclass also implements setViewModel to bind a QuareTixViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.quaretix.QuareTixViewModel;

public abstract class SummaryRowsBinding extends ViewDataBinding {
  @NonNull
  public final View separatorView;

  @NonNull
  public final Guideline guideline;

  /**
   * The included rows are exposed as bindings rather than views, so callers reach each row's inner
   * views and variables through that binding.
   */
  @NonNull
  public final ListItemDetailsBinding headerContent;

  @NonNull
  public final Barrier firstBarrier;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final ListItemDetailsBinding valueOne;

  @NonNull
  public final ListItemDetailsBinding valueTwo;

  @NonNull
  public final ListItemDetailsBinding valueThree;

  @NonNull
  public final ListItemDetailsBinding valueFour;

  @NonNull
  public final ListItemDetailsBinding valueFive;

  /**
   * The action rows use a different binding type from the value rows, so they cannot be passed in
   * a value slot.
   */
  @NonNull
  public final SummaryLineBindingBase actionOne;

  @NonNull
  public final ListItemDetailsBinding valueSix;

  @NonNull
  public final SummaryLineBindingBase actionTwo;

  @Bindable
  protected QuareTixViewModel mViewModel;

  /**
   * Arguments are positional, and seven of them share the ListItemDetailsBinding type. Swapping
   * two of those still compiles but wires the wrong row to each field.
   */
  protected SummaryRowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View separatorView, Guideline guideline, ListItemDetailsBinding headerContent,
      Barrier firstBarrier, TextView firstLabel, TextView secondLabel, Barrier secondBarrier,
      ListItemDetailsBinding valueOne, ListItemDetailsBinding valueTwo,
      ListItemDetailsBinding valueThree, ListItemDetailsBinding valueFour,
      ListItemDetailsBinding valueFive, SummaryLineBindingBase actionOne,
      ListItemDetailsBinding valueSix, SummaryLineBindingBase actionTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separatorView = separatorView;
    this.guideline = guideline;
    this.headerContent = headerContent;
    this.firstBarrier = firstBarrier;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondBarrier = secondBarrier;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.actionOne = actionOne;
    this.valueSix = valueSix;
    this.actionTwo = actionTwo;
  }

  public abstract void setViewModel(@Nullable QuareTixViewModel viewModel);
}
