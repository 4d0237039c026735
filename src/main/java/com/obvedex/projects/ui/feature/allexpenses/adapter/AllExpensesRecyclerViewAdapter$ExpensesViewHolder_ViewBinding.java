/*
 * Fills the four TextView fields of AllExpensesRecyclerViewAdapter.ExpensesViewHolder from one
 * list item view, and clears them again on unbind.
 */
package com.obvedex.projects.ui.feature.allexpenses.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvedex.projects.R;

public class AllExpensesRecyclerViewAdapter$ExpensesViewHolder_ViewBinding implements Unbinder {
  private AllExpensesRecyclerViewAdapter.ExpensesViewHolder target;

  public AllExpensesRecyclerViewAdapter$ExpensesViewHolder_ViewBinding(
      AllExpensesRecyclerViewAdapter.ExpensesViewHolder target, View source) {
    this.target = target;

    // Lookups are required and typed, so a missing id, or a view at one of these ids that is not a
    // TextView, fails as soon as the holder is created.
    target.primaryText = Utils.findRequiredViewAsType(source, R.id.expense_item_primary_text, "field 'primaryText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.expense_item_amount_text, "field 'amountText'", TextView.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.expense_item_summary_text, "field 'summaryText'", TextView.class);
    target.invoicedTag = Utils.findRequiredViewAsType(source, R.id.expense_item_invoiced_tag, "field 'invoicedTag'", TextView.class);
  }

  @Override
  public void unbind() {
    AllExpensesRecyclerViewAdapter.ExpensesViewHolder target = this.target;
    // A second unbind throws, because the first one already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryText = null;
    target.amountText = null;
    target.summaryText = null;
    target.invoicedTag = null;
  }
}
