/*
 * Fragment that shows one project's tasks in a swipe-to-refresh list and forwards user actions to
 * an injected presenter. It is built with a project id and a refresh-on-start flag stored in its
 * arguments. Its presenter, adapter and resource provider are injected on attach, and when the
 * view is created it attaches the presenter and wires the adapter's clicks to it. The presenter
 * then drives the view through the TaskListView methods: empty state, totals, financial header and
 * footers, task data and opening a task. Swipes and retry clicks go to the host activity when it
 * listens for refreshes, and each resume asks the presenter to refresh.
 */
package app.tasks.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tasklist.TaskListAdapter;
import imagepicker.ImagePickerListener;
import recycler.DecoratorSource;
import overview.TaskOverview;
import platform.ResourceProvider;
import app.ui2.BaseRecyclerFragment;
import app.datetime.StringUtils;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;
import com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity;

import java.util.List;
import java.util.Map;

public class TaskListFragment extends BaseRecyclerFragment<TaskListAdapter> implements TaskListView, ImagePickerListener, SwipeRefreshLayout.OnRefreshListener {

    protected TaskListPresenter taskListPresenter;
    protected TaskListAdapter taskListDelegate;
    private String projectId;

    /**
     * Read from the arguments in onCreate; when true, the first resume also reloads the project.
     */
    private boolean refreshOnStartAllowed;

    /**
     * True once a refresh has been sent, or when the view was rebuilt from saved state, so that
     * later resumes reload only the tasks.
     */
    private boolean hasLoaded;
    /**
     * Holds the host activity when it implements OnRefreshListener; otherwise it stays null and
     * onRefresh does nothing.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    protected ResourceProvider stringResolver;

    private void onRefreshClicked(View view) {
        this.onRefresh();
    }

    private void onEmptyRetryClicked(View view) {
        this.onRefresh();
    }

    /**
     * A null or blank project id is rejected with IllegalStateException. Both values are stored in
     * the arguments bundle under the keys that onCreate reads back.
     */
    public static TaskListFragment newInstance(String projectId, boolean refreshOnStartAllowed) {
        if(StringUtils.isNullOrBlank(projectId)) {
            throw new IllegalStateException("Must provide a valid project id. " + projectId + " is not valid");
        }

        TaskListFragment fragment = new TaskListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("project-id-key", projectId);
        bundle.putBoolean("refresh-on-start-allowed-key", refreshOnStartAllowed);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onScreenResumed() {
        // Example: with refresh on start allowed and a fresh view, the first resume calls
        // refresh(true) and loads both tasks and project. Every later resume calls refresh(false)
        // and loads tasks only.
        taskListPresenter.refresh(refreshOnStartAllowed && !hasLoaded);
        hasLoaded = true;
    }

    @Override
    protected String getScreenName() {
        return "project-tasks";
    }

    @Override
    public void onRefresh() {
        // Swipes, retry clicks and empty-state clicks all end here and are forwarded to the host,
        // not straight to the presenter.
        if(refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        return this::onRefreshClicked;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // The fragment is its own refresh listener, so swipes go through onRefresh above.
        return this;
    }

    @Override
    protected void setUpRecyclerView() {
        super.setUpRecyclerView();
        setSecondaryTextClickListener(this::onEmptyRetryClicked);
    }

    @Override
    public void openTask(Task task) {
        Intent launchTimeEntry = ViewTaskActivity.newIntent(this.getContext(), task.getProjectId(), task.getTaskId());
        // The task screen is started from the activity, so its result is delivered to the
        // activity's onActivityResult rather than to this fragment.
        this.requireActivity().startActivityForResult(launchTimeEntry, 326);
    }

    @Nullable
    @Override
    protected DecoratorSource createPresenter() {
        return createAdapter();
    }

    @Override
    public void dismiss() {
        // The presenter ignores this call while a project load is still running.
        taskListPresenter.loadProject();
    }

    @Override
    protected TaskListAdapter createAdapter() {
        return taskListDelegate;
    }

    @Override
    public void showEmptyState() {
        setRefreshing(false);
        // The refresh spinner is stopped first. Then the empty-state drawable and primary text are
        // passed on, and -1 goes to onPageSelected.
        this.onPageScrolled(R.drawable.empty_state_task);
        this.onCountChanged(R.string.task_list_empty_state_primary_text);
        this.onPageSelected(-1);

    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectFinancialsEnabled(boolean enabled) {
        taskListDelegate.setShowHeader(enabled);
    }

    @Override
    public void setTaskFinancialsEnabled(boolean enabled) {
        taskListDelegate.setShowFooter(enabled);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the presenter, adapter and resource fields are
        // set before any later callback uses them.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);
        if(context instanceof SwipeRefreshLayout.OnRefreshListener) {
            this.refreshListener = (SwipeRefreshLayout.OnRefreshListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the project id stays null and refresh on start stays false. With
        // arguments but no flag, the flag defaults to true.
        if(args == null) {
            return;
        }

        projectId = args.getString("project-id-key");
        refreshOnStartAllowed = args.getBoolean("refresh-on-start-allowed-key", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The view starts in the empty state until the presenter delivers tasks.
        this.showEmptyState();
        // A view restored from saved state counts as already loaded, so its first resume skips the
        // project reload.
        hasLoaded = savedInstanceState != null;

        // The presenter reads the project id from this view when it attaches, so onCreate must
        // have filled it first. The adapter then sends task clicks to the presenter.
        taskListPresenter.attachView(this);
        taskListDelegate.setListener(taskListPresenter);

        return view;
    }

    @Override
    public void onDestroy() {
        refreshListener = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The presenter releases its loading helper and detaches the error snackbar here, before
        // the view hierarchy goes away.
        taskListPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showTotals(TaskOverview totals) {
        taskListDelegate.setHeader(totals);
    }

    @Override
    public void showTasks(List<Task> tasks, Map<String, String> taskToInvoiceMapping) {
        resetPresenter();
        taskListDelegate.updateData(tasks, taskToInvoiceMapping);

    }
}
