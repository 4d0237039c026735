/*
 * Presenter contract for the expenses screen: the base presenter, attaching with an ExpensesState,
 * adapter expense clicks, and a refresh toggle.
 */
package app.expense2;

import com.obvedex.projects.ui.feature.allexpenses.adapter.AllExpensesRecyclerViewAdapter;

import app.ui.common.BasePresenter3;
import app.ui.common.Presenter;

public interface AllExpensesPresenter extends BasePresenter3<AllExpensesView>, Presenter<AllExpensesView, ExpensesState>, AllExpensesRecyclerViewAdapter.ExpenseClickListener {

    void setRefreshing(boolean isRefreshing);
}
