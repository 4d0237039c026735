/*
 * Holds the views and included bindings of the tasks-and-expenses quote screen: scroll view,
 * constraint layout, title field, list, dividers and three child bindings. It also holds the view
 * model variable written by the abstract setTaskExpense. QuoteEditBinding fills every field
 * through the constructor from its mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.TasksExpensesQuoteViewModel;

public abstract class TasksExpensesBindingBase extends ViewDataBinding {

  public final NestedScrollView scrollView;
  public final ConstraintLayout rootLayout;
  public final TextInputLayout titleLayout;
  public final TextInputEditText titleInput;
  public final View summaryDivider;
  public final RecyclerView itemList;
  /**
   * Included child bindings. The subclass passes on invalidation, lifecycle owner and execution to
   * them.
   */
  public final TwoTextBinding toggleBinding;
  public final SwitchRowBinding primarySummary;
  public final ListItemSummaryBinding totalSummary;
  public final View summaryBorder;
  public final TextView titleText;
  /**
   * View model set through setTaskExpense. Only the subclass decides what it drives.
   */
  protected TasksExpensesQuoteViewModel taskExpense;

  public abstract void setTaskExpense(TasksExpensesQuoteViewModel taskExpense);

  protected TasksExpensesBindingBase(Object bindingComponent, View root, int localFieldCount,
      NestedScrollView scrollView, ConstraintLayout rootLayout, TextInputLayout titleLayout,
      TextInputEditText titleInput, View summaryDivider, RecyclerView itemList,
      TwoTextBinding toggleBinding, SwitchRowBinding primarySummary,
      ListItemSummaryBinding totalSummary, View summaryBorder, TextView titleText) {
    // Passes the local field count up so ViewDataBinding can size its observed-field table.
    super(bindingComponent, root, localFieldCount);
    this.scrollView = scrollView;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
    this.titleInput = titleInput;
    this.summaryDivider = summaryDivider;
    this.itemList = itemList;
    this.toggleBinding = toggleBinding;
    this.primarySummary = primarySummary;
    this.totalSummary = totalSummary;
    this.summaryBorder = summaryBorder;
    this.titleText = titleText;
  }
}
