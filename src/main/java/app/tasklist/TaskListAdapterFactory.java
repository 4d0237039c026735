/*
 * Builds a fresh TaskListAdapter on each call, handing the TaskProgressStyler to its
 * package-private constructor.
 */
package app.tasklist;

import app.helpers.TaskProgressStyler;

import internal.PresenterFactory;

public final class TaskListAdapterFactory implements PresenterFactory<TaskListAdapter> {
    public static final TaskListAdapter create(final TaskProgressStyler imageLoader) {
        return new TaskListAdapter(imageLoader);
    }
}
