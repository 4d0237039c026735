/*
 * Abstract binding for a financial summary layout whose four rows are nested
 * SummaryLineBindingBase bindings, laid out with a guideline and a barrier. Subclasses implement
 * setExpense to bind a FinancialSummaryViewHolder.SummaryViewModel, which is kept in mExpense.
 * There are no inflate or bind helpers, so instances must be created elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.ui.feature.projectoverview.fragments.FinancialSummaryViewHolder;

public abstract class ProjectSummaryBinding2 extends ViewDataBinding {

    public final SummaryLineBindingBase headerItem;

    public final Guideline middleGuide;

    public final SummaryLineBindingBase summaryItem;

    public final TextView amountText;

    public final Barrier amountBarrier;

    public final SummaryLineBindingBase footerItem;

    public final SummaryLineBindingBase footerAltItem;

  /**
   * Last value given to setExpense for subclasses to read; it may be null, since nothing here
   * assigns it.
   */
  protected FinancialSummaryViewHolder.SummaryViewModel mExpense;

  public abstract void setExpense(FinancialSummaryViewHolder.SummaryViewModel expense);

  protected ProjectSummaryBinding2(Object bindingComponent, View root, int localFieldCount,
      SummaryLineBindingBase headerItem, Guideline middleGuide, SummaryLineBindingBase summaryItem,
      TextView amountText, Barrier amountBarrier, SummaryLineBindingBase footerItem,
      SummaryLineBindingBase footerAltItem) {
    super(bindingComponent, root, localFieldCount);
    this.headerItem = headerItem;
    this.middleGuide = middleGuide;
    this.summaryItem = summaryItem;
    this.amountText = amountText;
    this.amountBarrier = amountBarrier;
    this.footerItem = footerItem;
    this.footerAltItem = footerAltItem;
  }
}
