/*
 * Presenter for the add-task screen. A save creates the task and then stores the chosen charge
 * type, showing progress while it runs. On success the screen either closes or resets the form for
 * another task, keeping the same charge type. The charge type can also be loaded from a use case
 * and applied to the form. Guards on the save and load subscriptions stop either one from running
 * twice at once.
 */
package selection;

import io.reactivex.Completable;

import app.datetime.StringUtils;
import app.errors2.ErrorPresenter;
import app.errors2.RetrofitErrorHandler;
import app.projectdetails.GetTaskChargeTypeUseCase;
import app.projectdetails.SaveTaskChargeTypeUseCase;
import app.projects2.CreateTaskParameters;
import app.projects2.InventoryRepository;
import app.projects2.TaskRepository;
import app.rx.DisposingCompletableObserver;
import app.task.state.ChargeType;
import app.task.state.ModifyTaskPresenter;
import app.task.state.ModifyTaskView;
import app.task.state.TaskFormState;
import app.task.state.TaskStateKt;
import app.ui2.ProgressTransformersKt;

import com.obvedex.projects.R;

import analytics.AnalyticsEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import platform.AppNavigator;
import platform.ResourceProvider;

import ui.fabmenu.ItemAdapter;

import logging.AppLogger;

public class AddTaskPresenter extends ModifyTaskPresenter
        implements ToggleListener {

    private final ResourceProvider context;
    private GetTaskChargeTypeUseCase taskRepository;
    private SaveTaskChargeTypeUseCase taskMapper;
    private final AppNavigator eventLogger;
    /**
     * Both subscriptions start out disposed, so the first save and the first load can begin.
     */
    private Disposable saveSubscription = Disposables.disposed();
    private Disposable loadSubscription = Disposables.disposed();

    AddTaskPresenter(ResourceProvider context, TaskRepository taskRepository,
            InventoryRepository inventoryRepository, GetTaskChargeTypeUseCase getTaskChargeType,
            SaveTaskChargeTypeUseCase setTaskChargeType, ItemAdapter serverResultManager,
            ErrorPresenter<ModifyTaskView> errorPresenter, AppNavigator eventLogger) {
        super(taskRepository, inventoryRepository, eventLogger, serverResultManager, errorPresenter, context);
        this.context = context;
        this.taskRepository = getTaskChargeType;
        this.taskMapper = setTaskChargeType;
        this.eventLogger = eventLogger;
    }

    private void saveTask(boolean addAnother) {
        // A save is still running.
        if (!saveSubscription.isDisposed()) return;

        // Captured before saving so that, with add-another, the reset form keeps the charge type
        // that was just saved.
        ChargeType chargeType = state.getChargeType();
        Completable taskMapperCompletable = taskMapper.execute(chargeType);
        CreateTaskParameters task = buildTaskDraft();

        // The charge type is stored only after createTask succeeds, because andThen subscribes to
        // it only when the first part completes.
        saveSubscription = repository.createTask(task)
                .ignoreElement()
                .andThen(taskMapperCompletable)
                .compose(ProgressTransformersKt.completableProgressTransformer(view, dialogs))
                .subscribeWith(new DisposingCompletableObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!addAnother) {
                            eventLogger.navigateTo(new AnalyticsEvent("task-created"));
                            view.finishWithResult();
                        } else {
                            // The form is cleared with newTaskState, and then the saved charge
                            // type is put back on it.
                            state = TaskStateKt.newTaskState(state);
                            state = TaskStateKt.withChargeType(state, chargeType);
                            eventLogger.navigateTo(new AnalyticsEvent("task-created-add-another"));
                            view.showTaskAdded();
                            refreshView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are passed through the observer's base handling and then to
                        // RetrofitErrorHandler, using the view holder.
                        RetrofitErrorHandler.handleError(e, viewHolder);
                    }
                });
        disposables.add(saveSubscription);
    }

    private void loadTask() {
        // A load is still running.
        if (!loadSubscription.isDisposed()) return;

        // A loaded charge type updates the form, and a failure is only logged.
        loadSubscription = taskRepository.execute(new Object())
                .subscribe(this::updateChargeType, AppLogger.INSTANCE::error);

        disposables.add(loadSubscription);
    }

    private CreateTaskParameters buildTaskDraft() {
        // Name fallback order: a non-blank task name, then the inventory service's name, then the
        // unnamed-task string. For example, a blank name and a service named "Design" give
        // "Design".
        String taskName = !StringUtils.isNullOrBlank(state.getTaskName())
                ? state.getTaskName()
                : state.getInventoryService() != null
                ? state.getInventoryService().getName()
                : context.getString(R.string.modify_task_unnamed_task_name);

        return new CreateTaskParameters(state.getProjectId(), taskName,
                state.getChargeType() == ChargeType.TIME || state.getChargeType() == ChargeType.FIXED
                        ? state.getChargePerHour()
                        : null,
                state.getEstimateInMinutes(),
                state.getInventoryService(),
                state.getChargeType().getChargeType());
    }

    private void updateChargeType(ChargeType c) {
        this.state = TaskStateKt.withChargeType(state, c);
        refreshView();
    }

    void onSaveAndAddAnother() {
        saveTask(true);
    }

    @Override public void attachView(ModifyTaskView view, TaskFormState state) {
        super.attachView(view, state);
        refreshView();
    }

    @Override public void onViewReady() {
        // Saves without add-another, so success finishes the screen with a result.
        saveTask(false);
    }

    @Override public void setChecked(boolean chargeable) {
        super.onResume();
        // The fragment passes false only on the first resume of a newly created screen, so the
        // charge type is loaded once.
        if (!chargeable) loadTask();
    }
}
