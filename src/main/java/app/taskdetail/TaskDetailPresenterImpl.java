/*
 * Drives the task detail screen: attachView stores the view and a TaskKey, after which loadTask,
 * onRefresh, loadInvoice and the two mark-invoiced calls each read the project and task ids from
 * that key and run one use case. Every operation keeps its own Disposable, which starts disposed;
 * while it is not disposed the operation counts as running and repeat calls return at once.
 * Operations clear one or both of the two ItemAdapters held by the view on start and reset them on
 * finish. Load results set canInvoice, bind the task, project, time entries and invoice, and pick
 * the actions computeActions allows.
 */
package app.taskdetail;

import app.datetime.PreconditionsKt;
import app.projectdetails.DeleteTaskParams;
import app.projectdetails.DeleteTaskUseCase;
import app.projectdetails.GetViewTaskParams;
import app.projectdetails.GetViewTaskResult;
import app.projectdetails.InAppReviewStore;
import app.projectdetails.MarkTaskInvoicedUseCase;
import app.projectdetails.MarkTimeEntryInvoicedUseCase;
import app.projectdetails.RefreshTaskData;
import app.projectdetails.RefreshViewTaskParameters;
import app.projectdetails.ShouldShowInAppReviewUseCase;
import app.projectdetails.TaskInvoiceDetailsUseCase;
import app.rx.DisposingCompletableObserver;
import app.sync.EntityException;
import app.ui.common.StatefulBasePresenter;
import ui.fabmenu.ItemAdapter;

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;
import com.obvedex.projects.infrastructure.data.model.project.Project;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import analytics.AnalyticsEvent;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import platform.AppNavigator;

import org.reactivestreams.Subscription;

import logging.AppLogger;

import app.tasks.errors.ErrorHandler;

public class TaskDetailPresenterImpl
    extends StatefulBasePresenter<TaskDetailView, TaskKey>
    implements TaskDetailPresenter {

  private final TaskInvoiceDetailsUseCase loadTaskUseCase;
  private final RefreshTaskData deleteTaskUseCase;
  private final DeleteTaskUseCase invoiceUseCase;
  private final ItemAdapter timeEntryItems = new ItemAdapter();
  private final ItemAdapter taskItems = new ItemAdapter();
  private final MarkTimeEntryInvoicedUseCase markAllTimeUseCase;
  private final AppNavigator analyticsTracker;
  private final ErrorHandler errorHandler;
  private final MarkTaskInvoicedUseCase markTaskUseCase;

  /**
   * Starting from an already disposed Disposable lets the first isDisposed guard pass; each field
   * is then replaced by the new subscription while its operation runs.
   */
  private Disposable loadTaskSubscription = Disposables.disposed();
  private Disposable deleteSubscription = Disposables.disposed();
  private Disposable markSubscription = Disposables.disposed();
  private Disposable allTimeSubscription = Disposables.disposed();
  private Disposable invoiceSubscription = Disposables.disposed();
  /**
   * Holds the permission flag from the latest load; it stays false until a load succeeds, so
   * onViewVisible and onInvoiceTapped do nothing before then.
   */
  private Boolean canInvoice = false;
  private final ShouldShowInAppReviewUseCase invoiceFeature;
  private final InAppReviewStore invoiceNavigator;

  /**
   * Arguments are assigned by type, not by parameter name: the TaskInvoiceDetailsUseCase goes to
   * loadTaskUseCase and the RefreshTaskData to deleteTaskUseCase.
   */
  TaskDetailPresenterImpl(
      TaskInvoiceDetailsUseCase deleteTaskUseCase,
      RefreshTaskData loadTaskUseCase,
      DeleteTaskUseCase invoiceUseCase,
      MarkTimeEntryInvoicedUseCase markAllTimeUseCase,
      MarkTaskInvoicedUseCase markTaskUseCase,
      AppNavigator analyticsTracker,
      ErrorHandler errorHandler,
      ShouldShowInAppReviewUseCase invoiceFeature,
      InAppReviewStore invoiceNavigator
  ) {
    this.loadTaskUseCase = deleteTaskUseCase;
    this.deleteTaskUseCase = loadTaskUseCase;
    this.analyticsTracker = analyticsTracker;
    this.errorHandler = errorHandler;
    this.invoiceUseCase = invoiceUseCase;
    this.markAllTimeUseCase = markAllTimeUseCase;
    this.markTaskUseCase = markTaskUseCase;
    this.invoiceFeature = invoiceFeature;
    this.invoiceNavigator = invoiceNavigator;
  }

  /**
   * Logs every error, then picks the feedback from the EntityException type: task errors offer a
   * reload snackbar, time entry errors a fetch message, and invoice errors clear the shown invoice
   * first; any other type, or any other exception, just marks the view not invoiceable.
   */
  private void handleError(Throwable throwable) {
    AppLogger.INSTANCE.error(throwable);

    if (throwable instanceof EntityException) {
      EntityException exception = (EntityException) throwable;
      switch (exception.getType()) {
        case TASK:
          errorHandler.showReloadTaskSnackbar();
          break;

        case TIME_ENTRIES:
          errorHandler.showFetchingTimeEntriesError();
          break;

        case INVOICE:
          view.clearInvoice();
          errorHandler.showInvoiceError();
          break;

        default:
          view.setInvoiceable(false);
          break;
      }
    } else {
      view.setInvoiceable(false);
    }
  }

  private void bindInvoice(Invoice invoice) {
    // An invoice with no date is shown as no invoice at all.
    if (invoice == null || invoice.getDate() == null) {
      view.clearInvoice();
    } else {
      view.showInvoice(invoice);
    }
  }

  private void setCanInvoice(boolean canInvoice) {
    this.canInvoice = canInvoice;
  }

  private void bindProject(Project project) {
    // The project's in-progress flag alone decides whether the view offers invoicing.
    view.setInvoiceable(project.isInProgress());
  }

  private void bindTask(Task task) {
    // Replacing state with a key built from the loaded task makes later refreshes and mark calls
    // use its ids.
    this.state = new TaskKey(task);
    showTaskDetails(task);
  }

  private void bindTimeEntries(List<TimeEntry> timeEntries) {
    view.showTimeEntries(timeEntries);
  }

  private void clearAdapters() {
    taskItems.clear();
    timeEntryItems.clear();
  }

  private void showTaskDetails(Task task) {
    view.setTitle(task.getName());
    view.showTaskRates(task);
    view.showTaskDescription(task);
    view.showTaskStatus(task);
  }

  @Override
  public void dismissRefresh() {
    view.hideRefreshing();
  }

  @Override
  public void onRefresh() {
    if (!deleteSubscription.isDisposed()) {
      return;
    }

    // Clears both adapters on subscribe and resets them in doFinally, so they are restored after
    // completion, error or disposal; completion does nothing further and only errors reach
    // handleError.
    deleteSubscription = deleteTaskUseCase
        .execute(new RefreshViewTaskParameters(state.getProjectId(), state.getTaskId()))
        .doOnSubscribe(this::onDeleteStarted)
        .doFinally(this::clearLoading)
        .subscribe(TaskDetailPresenterImpl::noop, this::handleError);
    subscriptions
        .add(deleteSubscription);
  }

  /**
   * Hands the view the computed set even when it is empty.
   */
  void updateActions(Task task, List<TimeEntry> timeEntries, boolean canInvoice) {
    Set<TaskAction> actions = computeActions(task, timeEntries, canInvoice);
    view.showAvailableActions(actions);
  }

  @Override
  public void setAllTimeInvoiced(final boolean allTimeInvoiced) {
    if (!allTimeSubscription.isDisposed()) {
      return;
    }

    // Runs on the io scheduler; timeEntryItems is cleared on subscribe and reset after completion
    // or error, and the flag is passed on so the analytics event and the error message match the
    // requested direction.
    allTimeSubscription = markAllTimeUseCase
        .markTimeEntryInvoiced(state.getProjectId(), state.getTaskId(), allTimeInvoiced)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::onAllTimeInvoicedStarted)
        .doAfterTerminate(TaskDetailPresenterImpl.this.timeEntryItems::reset)
        .subscribe(() -> markAllTimeInvoiced(allTimeInvoiced),
            throwable -> onAllTimeInvoicedError(allTimeInvoiced, throwable));

    subscriptions.add(allTimeSubscription);
  }

  @Override
  public void onTimeAdded() {
    final Map<String, Object> details = new HashMap<>();
    details.put("origin", "fab");
    analyticsTracker.navigateTo(new AnalyticsEvent("task-time-added", details));

    view.showTimeAdded();
  }

  @Override
  public void onViewVisible() {
    if (canInvoice) {
      loadInvoice();
    }
  }

  @Override
  public void loadTask() {
    if (!loadTaskSubscription.isDisposed()) {
      return;
    }

    // doOnSubscribe clears the time entry adapter, and doOnNext resets both adapters before
    // onTaskDataLoaded binds each emitted result, so every emission rebinds the whole screen;
    // errors reset them too, through onTaskLoadError.
    loadTaskSubscription = loadTaskUseCase.execute(new GetViewTaskParams(state.getProjectId(), state.getTaskId()))
        .doOnSubscribe(this::clearTimeEntries)
        .doOnNext(this::onTaskLoadComplete)
        .subscribe(this::onTaskDataLoaded, this::onTaskLoadError);

    subscriptions.add(loadTaskSubscription);
    // The view event is logged only when a new load actually starts, since the guard above returns
    // first otherwise.
    analyticsTracker.navigateTo(new AnalyticsEvent("task-viewed"));
  }

  @Override
  public void checkTimeEntries() {
    // After the hint is shown the store is told, so the use case can decide whether to show it
    // again.
    if (invoiceFeature.shouldShow()) {
      view.showInvoiceHint();
      invoiceNavigator.markInAppReviewShown();
    }
  }

  private void onLoadStarted(Disposable disposable) {
    taskItems.clear();

  }

  /**
   * Disposing invoiceSubscription here makes the guard in loadInvoice pass on the next call.
   */
  private void onLoadFinished() {
    taskItems.reset();
    invoiceSubscription.dispose();
  }

  private void clearTimeEntries(Subscription subscription) {
    timeEntryItems.clear();
  }

  private void onTaskLoadComplete(GetViewTaskResult result) {
    clearLoading();
  }

  private void onTaskDataLoaded(GetViewTaskResult result) {
    // canInvoice is set before anything is bound, and updateActions gets the same permission flag,
    // so the action set and the invoice gating agree; a result with permission false gives an
    // empty action set and makes onInvoiceTapped do nothing.
    setCanInvoice(result.getHasPermission());
    bindProject(result.getProject());
    bindTask(result.getTask());
    bindTimeEntries(result.getTimeEntries());
    bindInvoice(result.getInvoice());
    updateActions(result.getTask(), result.getTimeEntries(), result.getHasPermission());
  }

  private void onTaskLoadError(Throwable throwable) {
    clearLoading();
    handleError(throwable);
  }

  private void markAllTimeInvoiced(boolean allTimeInvoiced) {
    final String event = allTimeInvoiced
        ? "task-marked-all-time-as-invoiced"
        : "task-unmarked-all-time-as-invoiced";
    analyticsTracker.navigateTo(new AnalyticsEvent(event));
    view.showAllTimeInvoiced(allTimeInvoiced);
  }

  private void onAllTimeInvoicedError(boolean allTimeInvoiced, Throwable throwable) {
    // The throwable is not inspected; only the requested direction selects the message.
    errorHandler.showTimeEntriesError(allTimeInvoiced);
  }

  private void onAllTimeInvoicedStarted(Disposable disposable) {
    timeEntryItems.clear();
  }

  /**
   * Completion callback for onRefresh; nothing is read from the refresh here.
   */
  private static void noop() {

  }

  private void onTaskMarkStarted(Disposable disposable) {
    timeEntryItems.clear();
  }

  private void markTaskInvoiced(boolean invoiced) {
    final String event = invoiced
        ? "task-mark-invoiced"
        : "task-unmark-as-invoiced";
    analyticsTracker.navigateTo(new AnalyticsEvent(event));

    view.showTaskInvoiced(invoiced);
  }

  private void onTaskMarkError(boolean invoiced, Throwable throwable) {
    // Shares the time entries error message with the all-time path, keyed by the requested
    // direction.
    errorHandler.showTimeEntriesError(invoiced);
  }

  private void onDeleteStarted(Disposable disposable) {
    clearAdapters();
  }

  private void loadInvoice() {
    if (!invoiceSubscription.isDisposed()) {
      return;
    }

    // Runs DeleteTaskUseCase with the current ids: taskItems is cleared on subscribe and reset in
    // doFinally; completion logs task-deleted and closes the view, while an error only clears the
    // error handler after the base observer has handled it.
    invoiceSubscription =
        invoiceUseCase.invoke(new DeleteTaskParams(state.getProjectId(), state.getTaskId()))
            .doOnSubscribe(this::onLoadStarted)
            .doFinally(this::onLoadFinished)
            .subscribeWith(new DisposingCompletableObserver() {
              @Override
              public void onComplete() {
                super.onComplete();
                onTaskDeleted();
              }

              @Override
              public void onError(Throwable throwable) {
                super.onError(throwable);
                errorHandler.clearError();
              }
            });
    subscriptions.add(invoiceSubscription);
  }

  private void onTaskDeleted() {
    analyticsTracker.navigateTo(new AnalyticsEvent("task-deleted"));
    view.close();
  }

  /**
   * Resets both adapters; used after each load emission and on load errors.
   */
  private void clearLoading() {
    taskItems.reset();
    timeEntryItems.reset();
  }

  // Actions offered depend on the permission, the invoicing state and the charge type of the task.
  Set<TaskAction> computeActions(Task task, List<TimeEntry> timeEntries,
      boolean canInvoice) {
    // Example: a TIME task not invoiced, with actual minutes, whose entries include one invoiced
    // and one active gives EDIT_DETAILS, UNMARK_ALL_TIME_AS_INVOICED and
    // MARK_ALL_TIME_AS_INVOICED; a FIXED task invoiced without an invoice id and not active gives
    // only UNMARK_AS_INVOICED.
    Set<TaskAction> taskActions = new HashSet<>();

    // Without permission or a task the result is empty, so the view shows no actions.
    if (!canInvoice || task == null) {
      return taskActions;
    }

    // An invoiced task, with or without an invoice id, keeps EDIT_DETAILS only when charged by
    // time; otherwise it gets EDIT_DETAILS, plus DELETE when no actual minutes were recorded.
    if (task.isInvoiced() || task.isInvoicedWithoutInvoiceId()) {
      if (task.getChargeType().equals("TIME")) {
        taskActions.add(TaskAction.EDIT_DETAILS);
      }
    } else {
      taskActions.add(TaskAction.EDIT_DETAILS);

      if (!task.getHasTotalActualMinutes()) {
        taskActions.add(TaskAction.DELETE);
      }
    }


    // Only TIME and FIXED charge types get invoicing actions; any other value stops after the
    // editing actions.
    if (task.getChargeType().equals("TIME")) {
      // Each loop stops at its first match, so the unmark and mark all-time actions can both
      // appear; an empty list adds neither.
      for (TimeEntry entry : timeEntries) {
        if (entry.isInvoiced()) {
          taskActions.add(TaskAction.UNMARK_ALL_TIME_AS_INVOICED);
          break;
        }
      }

      for (TimeEntry entry : timeEntries) {
        if (entry.isActive()) {
          taskActions.add(TaskAction.MARK_ALL_TIME_AS_INVOICED);
          break;
        }
      }
    } else if (task.getChargeType().equals("FIXED")) {
      // A FIXED task is markable while active and unmarkable only when invoiced without an invoice
      // id; an inactive one otherwise gets neither.
      if (task.isActive()) {
        taskActions.add(TaskAction.MARK_AS_INVOICED);
      } else if (task.isInvoicedWithoutInvoiceId()) {
        taskActions.add(TaskAction.UNMARK_AS_INVOICED);
      }
    }

    return taskActions;
  }

  @Override
  public void setTaskInvoiced(final boolean invoiced) {
    if (!markSubscription.isDisposed()) {
      return;
    }

    // Same pattern as setAllTimeInvoiced but with its own guard, so marking the task and marking
    // all time can run at the same moment.
    markSubscription = markTaskUseCase
        .markTaskInvoiced(state.getProjectId(), state.getTaskId(), invoiced)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::onTaskMarkStarted)
        .doAfterTerminate(TaskDetailPresenterImpl.this.timeEntryItems::reset)
        .subscribe(() -> markTaskInvoiced(invoiced), throwable -> onTaskMarkError(invoiced, throwable));

    subscriptions.add(markSubscription);
  }

  @Override
  public void attachView(TaskDetailView view, TaskKey taskKey) {
    // Checked before the base class stores the key, since every operation reads the project and
    // task ids from it.
    PreconditionsKt.requireNotNull(taskKey);

    super.attachView(view, taskKey);

    errorHandler.attachView(view);
    // The view gets the presenter's own adapter instances, so later clear and reset calls act on
    // what the view holds.
    view.setTimeEntriesAdapter(timeEntryItems);
    view.setTasksAdapter(taskItems);
  }

  @Override
  public void detachView() {
    super.detachView();
    // Only the time entry adapter is disposed here; the task adapter is left as is.
    timeEntryItems.dispose();
    errorHandler.clearError();
  }

  @Override
  public void onInvoiceSelected(Invoice invoice) {
    // Dereferences the invoice, so callers must pass a non-null one.
    view.showPaymentLink(state.getProjectId(), invoice.getInvoiceId());
  }

  @Override
  public void onInvoiceTapped() {
    if (canInvoice) {
      view.showInvoiceDialog();
    }
  }
}
