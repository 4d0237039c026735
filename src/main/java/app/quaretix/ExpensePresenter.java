/*
 * Contract between the expense detail screen and its presenter: view events and dialog results
 * come in through these methods, and as a SwipeRefreshLayout listener, onRefresh refreshes the
 * expense through the repository.
 */
package app.quaretix;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.projectdetails.DravoTixSelection;

import app.ui.common.Presenter;

public interface ExpensePresenter extends Presenter<ExpenseView, ExpenseKey>, SwipeRefreshLayout.OnRefreshListener {
	void viewInvoice();

	void onEditRequested();

	void onDeleteRequested();

	void onAddRequested();

	void showProject();

	void toggleTracking();

	void markAsInvoiced();

	void onDeleteConfirmed();

	void onExpenseUpdated();

	void loadExpense();

	void openUrl();

	void saveExpense(DravoTixSelection selectedExpense, boolean copyExpenseDetails);
}
