package taskedit;

import app.task.state.ModifyTaskPresenter;
import app.task.state.ModifyTaskView;
import app.task.state.TaskFormState;
import app.task.state.TaskStateKt;
import app.task.state.ChargeType;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import en.c_2;
import en.d_2;

import app.projects2.EditTaskParameters;
import app.projects2.InventoryRepository;
import app.projects2.TaskRepository;

import app.rx.DisposingCompletableObserver;
import app.rx.DisposingSingleObserver;

import app.ui2.ProgressTransformersKt;

import app.ui.binding.SnackbarHandler;

import app.datetime.StringUtils;

import app.errors2.ErrorPresenter;
import app.errors2.RetrofitErrorHandler;

import analytics.AnalyticsEvent;

import platform.AppNavigator;
import platform.ResourceProvider;

import ui.fabmenu.ItemAdapter;

/**
 * Presenter for editing a task. It loads the task when the form has no original task, and saves
 * only valid forms.
 */
public class EditTaskPresenter extends ModifyTaskPresenter implements TaskEditAction {

    private final ResourceProvider context;
    private final AppNavigator analytics2;
    private ItemAdapter navigator;
    /**
     * fetchSubscription and saveSubscription each stop overlapping requests of their own kind.
     */
    private c_2 fetchSubscription = d_2.a();
    private c_2 saveSubscription = d_2.a();

    EditTaskPresenter(ResourceProvider context, TaskRepository repository,
                      InventoryRepository inventoryService,
                      ItemAdapter inventoryAdapter,
                      ItemAdapter navigator,
                      ErrorPresenter<ModifyTaskView> errorHandler,
                      AppNavigator analytics2) {
        super(repository, inventoryService, analytics2, inventoryAdapter, errorHandler, context);
        this.context = context;
        this.navigator = navigator;
        this.analytics2 = analytics2;
    }

    private void fetchTask(String projectId, String taskId) {
        // A fetch already in flight makes this call a no-op.
        if (!fetchSubscription.isDisposed()) {
            return;
        }
        c_2 subscription = repository.getTask(projectId, taskId).T()
                .i(this::onFetchSubscribed)
                .h(this::onFetchFinished)
                .z(new DisposingSingleObserver<Task>() {
                    @Override
                    public void onSuccess(Task task) {
                        super.onSuccess(task);
                        // The loaded task replaces the whole form state, and refreshView then runs
                        // it through the reducer.
                        formState = TaskStateKt.fromTask(TaskFormState.Companion, task);
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ys.a_2.d("EditTaskPresenter.fetchTask() Error() callback called.");
                    }
                });
        // Stored in fetchSubscription so the guard above sees the running fetch.
        subscriptions.add(fetchSubscription = subscription);
    }

    private EditTaskParameters buildSaveRequest() {
        // A save needs a task id. Without one this throws instead of sending a request.
        if (formState.getTaskId() == null) {
            throw new IllegalStateException("TaskId should not be null");
        }
        // The name falls back in order: the form's name unless it is null or blank, then the
        // inventory service title, then the "unnamed task" string resource.
        String taskName = null;
        if (!StringUtils.isNullOrBlank(formState.getTaskName())) {
            taskName = formState.getTaskName();
        } else if (formState.getInventoryService() != null) {
            taskName = formState.getInventoryService().getTitle();
        } else {
            taskName = context.getString(R.string.modify_task_unnamed_task_name);
        }

        // Charge per hour is sent only for TIME and FIXED charge types, and every other type sends
        // null.
        return new EditTaskParameters(
                formState.getProjectId(),
                formState.getTaskId(),
                taskName,
                formState.getDefaultCurrency(),
                (formState.getChargeType() == ChargeType.TIME || formState.getChargeType() == ChargeType.FIXED) ?
                        formState.getChargePerHour() : null,
                formState.getEstimateInMinutes(),
                formState.getInventoryService(),
                formState.getChargeType().getChargeType()
        );
    }

    private void onFetchSubscribed(c_2 disposable) {
        // Progress is shown through navigator while the fetch runs and hidden when it finishes.
        navigator.showProgress();
    }

    private void onFetchFinished() {
        navigator.hideProgress();
    }

    private void showNoChangeError() {
        view.showSnackbar(new SnackbarHandler.SnackbarMessage(R.string.error_task_no_change, 0,
                SnackbarHandler.ActionType.NONE));
    }

    private void saveTask() {
        // Repeated save requests while a save is running are ignored.
        if (!saveSubscription.isDisposed()) {
            return;
        }
        final EditTaskParameters parameters = buildSaveRequest();
        final c_2 subscription = repository.editTask(parameters)
                .g(ProgressTransformersKt.completableProgressTransformer(view, dialogs))
                .A(new DisposingCompletableObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // On success exactly one "task-edited" event is logged before the screen
                        // finishes with a result.
                        analytics2.navigateTo(new AnalyticsEvent("task-edited"));
                        view.finishWithResult();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        RetrofitErrorHandler.handleError(throwable, viewHolder);
                    }
                });
        subscriptions.add(saveSubscription = subscription);
    }

    @Override
    protected void attachDialogs() {
        super.attachDialogs();
        view.showDatePicker(navigator);
    }

    @Override
    protected void refreshView() {
        // Every refresh runs the form state through TaskEditReducer before the base class renders
        // it.
        formState = TaskEditReducer.reduce(formState);
        super.refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no original task yet, the task is fetched first and the fetch's success refreshes
        // the view. Otherwise the view refreshes straight away.
        if (formState.getOriginalTask() == null) {
            fetchTask(formState.getProjectId(), formState.getTaskId());
        } else {
            refreshView();
        }
    }

    @Override
    public void save() {
        // An invalid form shows the no-change snackbar instead of saving.
        if (formState.isValid()) {
            saveTask();
        } else {
            showNoChangeError();
        }
    }
}
