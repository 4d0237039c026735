/*
 * Drives the edit-task screen on top of ModifyTaskPresenter. On resume it loads the task once and
 * turns it into form state; on view ready it saves the edited form if the state is valid. Loading
 * shows and hides progress through the navigator ItemAdapter, saving goes through a progress
 * transformer, and both streams send errors to RetrofitErrorHandler. Each guarded subscription
 * field blocks a second request while one is still active, and each is added to the shared
 * disposables. Every refresh first passes the state through TaskEditReducer.
 */
package taskedit;

import app.task.state.ModifyTaskPresenter;
import app.task.state.ModifyTaskView;
import app.task.state.TaskFormState;
import app.task.state.TaskStateKt;
import app.task.state.ChargeType;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import timber.log.Timber;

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

public class EditTaskPresenter extends ModifyTaskPresenter implements TaskEditAction {

    private final ResourceProvider context;
    private final AppNavigator analytics2;
    private ItemAdapter navigator;
    /**
     * Both subscription fields start disposed so the first fetch and the first save go ahead.
     */
    private Disposable fetchSubscription = Disposables.disposed();
    private Disposable saveSubscription = Disposables.disposed();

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
        // Skips while an earlier fetch has not finished, so a resume during loading starts no
        // second request.
        if (!fetchSubscription.isDisposed()) {
            return;
        }
        // Only the first emitted task is used, and doFinally hides the progress on success, error
        // or disposal alike.
        Disposable subscription = repository.getTask(projectId, taskId).firstOrError()
                .doOnSubscribe(this::onFetchSubscribed)
                .doFinally(this::onFetchFinished)
                .subscribeWith(new DisposingSingleObserver<Task>() {
                    @Override
                    public void onSuccess(Task task) {
                        super.onSuccess(task);
                        // Replaces the form state with one built from the fetched task before
                        // rendering it.
                        state = TaskStateKt.fromTask(TaskFormState.Companion, task);
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.d("EditTaskPresenter.fetchTask() Error() callback called.");
                        RetrofitErrorHandler.handleError(e, viewHolder);
                    }
                });
        disposables.add(fetchSubscription = subscription);
    }

    private EditTaskParameters buildSaveRequest() {
        // A save needs a task id; without one this throws before any request is made.
        if (state.getTaskId() == null) {
            throw new IllegalStateException("TaskId should not be null");
        }
        String taskName = null;
        // The name falls back in order: the typed name if not blank, then the inventory service
        // title, then the unnamed-task string. Example: a name of only spaces with a service
        // titled Design saves as Design.
        if (!StringUtils.isNullOrBlank(state.getTaskName())) {
            taskName = state.getTaskName();
        } else if (state.getInventoryService() != null) {
            taskName = state.getInventoryService().getTitle();
        } else {
            taskName = context.getString(R.string.modify_task_unnamed_task_name);
        }

        return new EditTaskParameters(
                state.getProjectId(),
                state.getTaskId(),
                taskName,
                state.getDefaultCurrency(),
                (state.getChargeType() == ChargeType.TIME || state.getChargeType() == ChargeType.FIXED) ?
                        state.getChargePerHour() : null,
                state.getEstimateInMinutes(),
                state.getInventoryService(),
                state.getChargeType().getChargeType()
        );
    }

    private void onFetchSubscribed(Disposable disposable) {
        navigator.showProgress();
    }

    private void onFetchFinished() {
        navigator.hideProgress();
    }

    private void showNoChangeError() {
        view.showSnackbar(new SnackbarHandler.SnackbarMessage(R.string.error_task_no_change, 0,
                SnackbarHandler.SnackbarAction.NONE));
    }

    private void saveTask() {
        if (!saveSubscription.isDisposed()) {
            return;
        }
        final EditTaskParameters parameters = buildSaveRequest();
        final Disposable subscription = repository.editTask(parameters)
                .compose(ProgressTransformersKt.completableProgressTransformer(view, dialogs))
                .subscribeWith(new DisposingCompletableObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        analytics2.navigateTo(new AnalyticsEvent("task-edited"));
                        view.finishWithResult();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        RetrofitErrorHandler.handleError(throwable, viewHolder);
                    }
                });
        disposables.add(saveSubscription = subscription);
    }

    @Override
    protected void attachDialogs() {
        super.attachDialogs();
        // After the base dialogs are attached, the navigator ItemAdapter is handed to the view's
        // date picker.
        view.showDatePicker(navigator);
    }

    @Override
    protected void refreshView() {
        // Reducing here means every render, including the one after a fetch, sees the reduced
        // state.
        state = TaskEditReducer.reduce(state);
        super.refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No original task means nothing has loaded yet, so the task is fetched; otherwise the
        // state already in memory is rendered again.
        if (state.getOriginalTask() == null) {
            fetchTask(state.getProjectId(), state.getTaskId());
        } else {
            refreshView();
        }
    }

    @Override
    public void onViewReady() {
        // An invalid state shows the no-change snackbar instead of saving.
        if (state.isValid()) {
            saveTask();
        } else {
            showNoChangeError();
        }
    }
}
