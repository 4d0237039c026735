/*
 * Static setters that fill a TaskListFragment's presenter, adapter and resource provider fields.
 * They must run before its onCreateView, which attaches the presenter and wires the adapter.
 */
package app.tasks.list;

import app.tasklist.TaskListAdapter;
import platform.ResourceProvider;

public final class TaskListInjector {
    public static void setFragmentPresenter(TaskListFragment instance,
            TaskListAdapter fragmentPresenter) {
        instance.taskListDelegate = fragmentPresenter;
    }

    public static void setStringResolver(TaskListFragment instance,
            ResourceProvider stringResolver) {
        instance.stringResolver = stringResolver;
    }

    public static void setTaskListPresenter(TaskListFragment instance,
            TaskListPresenter taskListPresenter) {
        instance.taskListPresenter = taskListPresenter;
    }
}
