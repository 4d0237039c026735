/*
 * Loads and refreshes a project's tasks, the project itself and the user's task permissions, and
 * pushes the results to the attached view. attachView records the project id, restores the loading
 * indicator and subscribes to permissions. refreshTasks starts a task stream that merges and
 * name-sorts the task lists, then starts a repository refresh; a guard keeps each of the two from
 * running twice at once. Every subscription goes into the base class's subscriptions. detachView
 * releases and nulls the indicator, so loading work needs a view attached again.
 */
package projecttasks;

import com.obvedex.projects.infrastructure.data.model.project.Project;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.errors2.RetrofitErrorHandler;
import app.projects2.ProjectRepository;
import app.projects2.TaskRepository;
import app.projects2.TasksHolder;
import app.projects2.UserDataSource;
import app.tasks.list.ErrorRefreshSnackbar;
import app.ui.common.BasePresenter;
import disposable.Disposable;
import disposable.Disposables;
import loading.LoadingIndicator;
import logging.AppLogger;
import permissions.Permission;
import permissions.UserPermissions;
import stream.Flowable;
import subscription.Cancellable;

public class ProjectTasksPresenterImpl extends BasePresenter<ProjectTasksView> implements ProjectTasksPresenter {

    /**
     * Both start already disposed, so the isDisposed guards let the first loadTasks and refresh
     * calls through.
     */
    private Disposable tasksSubscription = Disposables.disposed();
    private Disposable refreshSubscription = Disposables.disposed();

    private final TaskRepository taskRepository;

    private final ProjectRepository projectRepository;

    private final UserDataSource permissionManager;

    private String projectId;

    /**
     * Set once a non-empty list arrives; onTasksError uses it to choose how errors are reported.
     */
    private boolean hasLoadedTasks;

    private final ErrorRefreshSnackbar errorReporter;
    /**
     * Working indicator, nulled on detach; attachedLoadingIndicator keeps the constructor's
     * instance so attachView can restore it.
     */
    private LoadingIndicator loadingIndicator;
    private final LoadingIndicator attachedLoadingIndicator;


    ProjectTasksPresenterImpl(TaskRepository taskRepository,
                              ProjectRepository projectRepository,
                              UserDataSource permissionManager,
                              LoadingIndicator loadingIndicator,
                              ErrorRefreshSnackbar errorReporter) {
        this.taskRepository = taskRepository;
        this.projectRepository = projectRepository;
        this.permissionManager = permissionManager;
        this.loadingIndicator = loadingIndicator;
        this.attachedLoadingIndicator = loadingIndicator;
        this.errorReporter = errorReporter;
    }

    private Flowable<List<Task>> fetchTasks(String projectId) {

        return taskRepository.getTasks(projectId)
                .map(h -> mergeTasks(h));
    }

    private static int compareTasks(Task t1, Task t2) {
        // Uses String.compareTo, so the order is case-sensitive: "Zeta" sorts before "alpha".
        return t1.getName().compareTo(t2.getName());
    }

    /**
     * Chargeable tasks are added before non-chargeable ones, but the sort mixes them by name;
     * Collections.sort is stable, so tasks with equal names keep that order.
     */
    private static List mergeTasks(TasksHolder holder) {

        final List<Task> tasks = new ArrayList<>();

        tasks.addAll(holder.getChargeable());
        tasks.addAll(holder.getNonChargeable());

        // Sort tasks in alphabetical order
        Collections.sort(tasks, (task1, task2) -> compareTasks(task1, task2));
        return tasks;
    }

    private void onProjectLoaded(Project project) {

        view.showProject(project);
    }

    private void onTasksError(Throwable t) {

        // The flag passed on is true while loading is showing or after tasks have loaded.
        RetrofitErrorHandler.dispatchError(t, errorReporter, loadingIndicator.isLoading() || hasLoadedTasks);

        // Only when neither holds does the view get an empty list, so a first failure still leaves
        // it with a list.
        if (!loadingIndicator.isLoading() && !hasLoadedTasks) {
            view.showTasks(new ArrayList<>());
        }
    }

    private void showProjectLoading(Disposable d) {
        loadingIndicator.show();
    }

    private void hideProjectLoading() {
        loadingIndicator.hide();
    }

    /**
     * Used as the completion callback for the repository refresh.
     */
    private static void noOp() {

    }


    private void onPermissionsLoaded(UserPermissions permissions) {

        // Tasks are editable only when the user holds TASK_MODIFY.
        view.setTaskModifiable(permissions.hasPermission(Permission.TASK_MODIFY));
    }

    private void showTasksLoading(Cancellable cancellation) {
        loadingIndicator.show();
    }

    /**
     * Hides the indicator on each emitted list; the list itself is ignored.
     */
    private void hideTasksLoading(List l) {
        loadingIndicator.hide();
    }

    private void onTasksLoaded(List<Task> tasks) {

        // An empty list shows the empty state, still reaches showTasks, and leaves hasLoadedTasks
        // false.
        if (tasks.isEmpty()) {
            view.showEmptyState();
        } else {
            hasLoadedTasks = true;
        }

        view.showTasks(tasks);
    }

    private void subscribeToPermissions() {

        final Disposable d = permissionManager.getUserSettings()
                .subscribe(permissions -> onPermissionsLoaded(permissions));

        // Tracked with the task and project subscriptions in the base class's collection.
        subscriptions.add(d);
    }

    private void loadTasks(String project) {

        // A new task stream starts only after the previous one is disposed, so repeated
        // refreshTasks calls don't stack subscriptions.
        if (!tasksSubscription.isDisposed()) {
            return;
        }

        // The spinner shows on subscribe and hides on each list; errors on this stream are only
        // logged.
        tasksSubscription = fetchTasks(project)
                .doOnSubscribe((t) -> showTasksLoading(t))
                .doOnNext((l) -> hideTasksLoading(l))
                .subscribe(tasks -> onTasksLoaded(tasks), AppLogger::log);

        subscriptions.add(tasksSubscription);
    }

    @Override
    public void onTaskSelected(Task task) {
        view.openTask(task);
    }

    @Override
    public void refresh() {

        // Skips while an earlier refresh is still active.
        if (!refreshSubscription.isDisposed()) {
            return;
        }

        // doFinally hides the spinner when the refresh ends, and failures go to onTasksError.
        refreshSubscription = taskRepository.refreshTasks(projectId)
                .doOnSubscribe((d) -> showProjectLoading(d))
                .doFinally(() -> hideProjectLoading())
                .subscribe(() -> noOp(), (t) -> onTasksError(t));

        subscriptions.add(refreshSubscription);
    }

    @Override
    public void attachView(ProjectTasksView view) {
        super.attachView(view);

        // The error reporter stays attached to this view until detachView.
        errorReporter.attach(view);
        // refresh and loadProject use this id, so they need a view attached first.
        projectId = view.getProjectId();
        // Restores the indicator that a previous detachView nulled.
        loadingIndicator = attachedLoadingIndicator;
        view.setLoadingIndicator(loadingIndicator);

        subscribeToPermissions();
    }

    @Override
    public void refreshTasks(boolean showTaskAddedMessage) {
        // Starts the task stream if none is active, then a repository refresh.
        loadTasks(projectId);
        refresh();
    }

    @Override
    public void detachView() {
        super.detachView();

        // The reporter is detached before the indicator is released.
        errorReporter.detach();

        // The indicator is released and nulled, so this presenter cannot show loading again after
        // detach until a view is attached again.
        loadingIndicator.release();
        loadingIndicator = null;
    }

    @Override
    public void loadProject() {

        // The project result is turned into a flowable; a failure is only logged and the view is
        // not told.
        final Disposable disposable = projectRepository.getProject(projectId)
                .toFlowable()
                .subscribe(project -> onProjectLoaded(project), AppLogger::log);

        subscriptions.add(disposable);
    }
}
