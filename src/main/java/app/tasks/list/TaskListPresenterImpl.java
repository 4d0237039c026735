/*
 * Presenter that loads a project's tasks and permissions, orders the tasks by charge type,
 * computes totals and pushes everything to the attached TaskListView. Task loads come from the
 * TaskInvoicesUseCase field and project reloads from the RefreshTasksUseCase field. Each keeps its
 * own disposable, so only one of each runs at a time, and both share one loading helper and the
 * error snackbar. attachView must run before any load, since it sets the view, the project id and
 * the loading helper; detachView releases the helper and leaves it null until the next attach.
 * Task clicks reach the view, debounced, only when the task financials permission is present.
 */
package app.tasks.list;

import app.errors2.RetrofitErrorHandler;
import kotlin.collections.CollectionsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import org.reactivestreams.Subscription;
import com.jakewharton.rxrelay2.BehaviorRelay;
import app.helpers.NumberFormatter;
import app.helpers.TimeEntryHelper;
import app.helpers.ViewRxBindings;
import ui.fabmenu.ItemAdapter;
import app.ui.common.BasePresenter;
import overview.TaskOverview;
import permissions.Permission;
import permissions.UserPermissions;
import platform.ResourceProvider;
import app.projectdetails.GetAllTasksResult;
import app.projectdetails.RefreshTasksUseCase;
import app.projectdetails.TaskInvoicesUseCase;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class TaskListPresenterImpl extends BasePresenter<TaskListView> implements TaskListPresenter {

    private final ErrorRefreshSnackbar errorSnackbar;
    /**
     * Both start disposed, so the first loadTasks and loadProject calls go ahead; a live
     * disposable blocks a second load of the same kind.
     */
    private Disposable tasksDisposable = Disposables.disposed();
    private Disposable projectDisposable = Disposables.disposed();

    private TaskInvoicesUseCase userPermissions;
    private RefreshTasksUseCase taskApi;
    private ItemAdapter loadingHelper;
    /**
     * Keeps the injected helper so that attachView can restore it after detachView sets
     * loadingHelper to null.
     */
    private final ItemAdapter attachedLoadingHelper;

    /**
     * The BehaviorRelay keeps the latest clicked task and hands it to each new subscriber,
     * including one made on a later attach.
     */
    private final BehaviorRelay<Task> taskAddSubject = BehaviorRelay.create();
    private String projectId;
    private boolean financialsEnabled;
    /**
     * Set once any load returns tasks and never cleared; it makes later errors show in the footer
     * instead of replacing the list with an empty one.
     */
    private boolean hasTasks;
    private final ResourceProvider resourceProvider;

    TaskListPresenterImpl(TaskInvoicesUseCase userPermissions,
                          RefreshTasksUseCase taskApi,
                          ItemAdapter loadingHelper,
                          ErrorRefreshSnackbar errorSnackbar,
                          ResourceProvider resourceProvider) {
        this.userPermissions = userPermissions;
        this.taskApi = taskApi;
        this.loadingHelper = loadingHelper;
        this.attachedLoadingHelper = loadingHelper;
        this.errorSnackbar = errorSnackbar;
        this.resourceProvider = resourceProvider;
    }

    private void loadTasks() {
        if(!tasksDisposable.isDisposed()) {
            return;
        }

        // Results are observed on the main thread. Loading shows on subscribe and hides after each
        // result and on completion; nothing here hides it on error.
        tasksDisposable = userPermissions.execute(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnComplete(this::hideLoading)
                .doOnNext(this::hideLoadingAfterResult)
                .subscribe(this::onTasksLoaded, this::onError);

        disposables.add(tasksDisposable);
    }

    private void subscribeTaskAdds() {
        // Clicks pass through the debounce transformer before the view opens the task.
        Disposable subscription = taskAddSubject.compose(ViewRxBindings.<Task>debounceTransformer())
                .subscribe(view::openTask);
        disposables.add(subscription);
    }

    private void showLoading(Subscription subscription) {
        loadingHelper.show();
    }

    private void hideLoading() {
        loadingHelper.hide();
    }

    private void hideLoadingAfterResult(GetAllTasksResult result) {
        loadingHelper.hide();
    }

    private void onTasksLoaded(GetAllTasksResult result) {
        applyFinancialPermissions(result.getPermissions());

        showTasks(result);
    }

    private void showProjectLoading(Disposable disposable) {
        loadingHelper.show();
    }

    private void hideProjectLoading() {
        loadingHelper.hide();
    }

    private void showEmptyState() {
        view.showEmptyState();
    }

    private static String getTaskKey(Task it) {
        return it.getChargeType();
    }

    private void onError(Throwable error) {
        // Example: a first load fails while the helper is not showing and no tasks have ever
        // arrived. showFooterError is then false, so the error is dispatched and the view gets an
        // empty list and an empty map.
        boolean showFooterError = loadingHelper.isShowing() || hasTasks;

        RetrofitErrorHandler.dispatchError(error, errorSnackbar, showFooterError);

        // Nothing is shown yet, so fall back to an empty list
        if(!showFooterError) {
            view.showTasks(new ArrayList<>(), Collections.emptyMap());
        }
    }

    private void applyFinancialPermissions(UserPermissions userPermissions) {
        // The task permission also gates onTaskClick through financialsEnabled; the project
        // permission only toggles the header.
        boolean taskFinancialsPresent = userPermissions.hasPermission(Permission.TASK_VIEW_FINANCIALS);
        financialsEnabled = taskFinancialsPresent;

        view.setTaskFinancialsEnabled(taskFinancialsPresent);
        view.setProjectFinancialsEnabled(userPermissions.hasPermission(Permission.PROJECT_VIEW_FINANCIALS));
    }

    private void showTasks(GetAllTasksResult result) {

        // An empty result shows the empty state but still runs the grouping below, so the totals
        // become zero and an empty list is sent.
        if(result.getTasks().isEmpty()) {
            view.showEmptyState();
        } else {
            hasTasks = true;
        }

        // Example: tasks FIXED a, TIME b, NON_CHARGEABLE c and TIME d are ordered b, d, a, c. A
        // task with any other charge type is left out of both the list and the totals.
        Map<String, List<Task>> groupedMap = CollectionsKt.groupBy(result.getTasks(), it -> getTaskKey(it));

        List<Task> groupedTasks = groupedMap.get("TIME") != null? groupedMap.get("TIME"): Collections.emptyList();
        List<Task> groupedFixedTasks = groupedMap.get("FIXED") != null? groupedMap.get("FIXED"): Collections.emptyList();
        List<Task> groupedFreeTasks = groupedMap.get("NON_CHARGEABLE") != null? groupedMap.get("NON_CHARGEABLE"): Collections.emptyList();

        showTotals(groupedTasks, groupedFixedTasks, groupedFreeTasks);

        List<Task> sortedList = new ArrayList<>();

        sortedList.addAll(groupedTasks);
        sortedList.addAll(groupedFixedTasks);
        sortedList.addAll(groupedFreeTasks);

        final Map<String, String> nullableMap = result.getInvoiceIdToNumberMap();
        view.showTasks(sortedList, nullableMap);
    }

    private void showTotals(List<Task> timeTasks, List<Task> fixedTasks, List<Task> freeTasks) {

        // Non-chargeable tasks only count towards the minutes
        int totalMinutes = 0;
        for (int i = 0; i < freeTasks.size(); i++) {
            Task task = freeTasks.get(i);
            totalMinutes = totalMinutes + task.getTotalActualMinutes();
        }

        double totalProjectAmount = 0.0;

        List<Task> allTasks = new ArrayList<>();
        allTasks.addAll(timeTasks);
        allTasks.addAll(fixedTasks);

        for (int i = 0; i < allTasks.size(); i++) {
            Task task = allTasks.get(i);
            // A task without an amount adds nothing to the total but still adds its minutes.
            if(task.getTotalActualAmount() != null) {
                totalProjectAmount = totalProjectAmount + task.getTotalActualAmount().getValue();
            }

            totalMinutes = totalMinutes + task.getTotalActualMinutes();
        }

        // The text combines the labels, the amount to two decimals and the formatted hours and
        // minutes, and it travels to the view inside the totals.
        String content = resourceProvider.getFormattedString(R.string.accessibility_task_list_totals,
                resourceProvider.getString(R.string.task_list_chargeable_label), NumberFormatter.TWO_DECIMALS.format(totalProjectAmount),
                resourceProvider.getString(R.string.view_task_hours_total_label), TimeEntryHelper.formatHoursAndMinutes(totalMinutes, resourceProvider));

        TaskOverview totals = new TaskOverview(totalProjectAmount, totalMinutes, content);

        view.showTotals(totals);
    }


    @Override
    public void loadProject() {
        if(!projectDisposable.isDisposed()) {
            return;
        }

        // doFinally hides the loading helper on completion, error or disposal; success needs no
        // further handling.
        projectDisposable = taskApi.execute(projectId)
                .doOnSubscribe(this::showProjectLoading)
                .doFinally(this::hideProjectLoading)
                .subscribe(() -> { }, this::onError);

        disposables.add(projectDisposable);
    }

    @Override
    public void attachView(TaskListView view) {
        super.attachView(view);

        errorSnackbar.attachView(view);
        // The project id comes from the view, so the view must know it before attaching.
        // loadingHelper is restored here because detachView sets it to null.
        this.projectId = view.getProjectId();
        loadingHelper = attachedLoadingHelper;
        view.onSuccess(loadingHelper);

        // Each attach adds a new debounced subscription to the shared disposables.
        subscribeTaskAdds();
    }

    @Override
    public void onTaskClick(Task item) {
        // Clicks are dropped unless the last load granted the task financials permission.
        if(financialsEnabled) {
            taskAddSubject.accept(item);
        }
    }

    /**
     * A pull to refresh reloads the tasks and the project.
     */
    @Override
    public void onRefresh() {
        refresh(true);
    }

    @Override
    public void refresh(boolean loadProject) {
        // Tasks load on every refresh and the project only when asked; each load is skipped if one
        // of its kind is still running.
        loadTasks();
        if (loadProject) {
            loadProject();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        errorSnackbar.detachView();
        // Releases the helper that attachView handed to the view.
        loadingHelper.release();
        // After detach the loading helper is null until attachView runs again.
        loadingHelper = null;
    }
}
