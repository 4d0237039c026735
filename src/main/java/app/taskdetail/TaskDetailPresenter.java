/*
 * Declares the calls a task detail screen makes into its presenter, keyed by a TaskKey, including
 * swipe-to-refresh through the inherited onRefresh and the invoicing and time entry actions.
 */
package app.taskdetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.common.Presenter;

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;

public interface TaskDetailPresenter extends Presenter<TaskDetailView, TaskKey>,
    SwipeRefreshLayout.OnRefreshListener {

  void dismissRefresh();

  void setAllTimeInvoiced(boolean invoiced);

  void onTimeAdded();

  void onViewVisible();

  void loadTask();

  void checkTimeEntries();

  void setTaskInvoiced(boolean invoiced);

  void onInvoiceSelected(Invoice invoice);

  void onInvoiceTapped();
}
