/*
 * Callbacks the expense presenter drives. It pushes in expense sections, invoice data, lock and
 * edit flags and the action list, and asks for the edit, add and delete dialogs. It reports
 * finished actions by string key through notifyAction, hands over the ItemAdapter that controls
 * loading, and inherits snackbar handling.
 */
package app.quaretix;

import com.obvedex.projects.infrastructure.data.model.expense.Expense;
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;

import java.util.List;

import ui.fabmenu.ItemAdapter;

import app.ui.binding.SnackbarHandler;

public interface ExpenseView extends SnackbarHandler {
	void showExpenseStatus(Expense expense);

	void setEditable(boolean isEditable);

	void setInvoiced(boolean isInvoiced);

	void notifyAction(String actionId);

	void setEditEnabled(Boolean estimateExpenseExists);

	void setLocked(Boolean isLocked);

	void showProjectName(String projectId);

	void showExpenseDate(Expense expense);

	void showInvoice(Invoice invoice);

	void showEditDialog();

	void setNavigator(ItemAdapter navigator);

	void showActions(List<ExpenseAction> actions);

	void showDeleteConfirmation();

	void showAddDialog();

	void showExpenseHeader(Expense expense);

	void showExpenseAmount(Expense expense);

	void openInvoice(String projectId, String invoiceId);

	void showExpenseContact(Expense expense);

	void showMessage(String message);
}
