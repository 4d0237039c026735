package app.expense2;

import com.obvedex.projects.infrastructure.data.model.expense.Expense;
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;

import java.util.List;
import java.util.Map;

import app.errors2.ErrorDetailsView;
import app.ui2.PagerListener;

public interface AllExpensesView extends PagerListener, ErrorDetailsView {

    /**
     * Replaces the list contents; the header expenses and the invoices keyed by id are passed to
     * the adapter as given.
     */
    void showExpenses(List<Expense> expenses, List<Expense> headerExpenses, Map<String, Invoice> invoices);

    /**
     * Show the empty state for when there are no expenses in a project
     */
    void showEmptyState();

    /**
     * Shows the total
     */
    void showTotal(double total);

    /**
     * Opens the details of an expense
     */
    void showExpenseDetails(Expense expense);

    /**
     * Toggles the adapter header row, which shows the total amount.
     */
    void showHeader(boolean isShown);
}
