/*
 * Declares what the task detail presenter can ask of its screen: show task fields, time entries,
 * invoice state and the allowed actions, take the two item adapters, and close. Snackbar handling
 * comes from SnackbarHandler.
 */
package app.taskdetail;

import app.ui.binding.SnackbarHandler;

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;

import java.util.List;
import java.util.Set;

import ui.fabmenu.ItemAdapter;

public interface TaskDetailView extends SnackbarHandler {

  void showTaskStatus(Task task);

  void showTaskRates(Task task);

  void showInvoiceDialog();

  void showTimeAdded();

  /**
   * Receives the set from computeActions, which is empty when invoicing is not permitted.
   */
  void showAvailableActions(Set<TaskAction> actions);

  void setTitle(String name);

  void setInvoiceable(boolean invoiceable);

  void hideRefreshing();

  void showInvoice(Invoice invoice);

  void setTasksAdapter(ItemAdapter itemAdapter);

  void close();

  void showInvoiceHint();

  void showTaskInvoiced(boolean invoiced);

  void showTimeEntries(List<TimeEntry> timeEntries);

  void clearInvoice();

  void showPaymentLink(String projectId, String invoiceId);

  void showMessageRes(int message);

  void setTimeEntriesAdapter(ItemAdapter timeEntriesAdapter);

  void showTaskDescription(Task task);

  void showAllTimeInvoiced(boolean allTimeInvoiced);
}
