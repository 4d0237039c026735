/*
 * Static factory for TaskErrorPresenter; create returns a new, unshared instance on every call.
 */
package app.tasks.errors;

import internal.PresenterFactory;

/**
 * Factory for {@link TaskErrorPresenter}.
 */
public final class TaskErrorPresenterFactory implements PresenterFactory<TaskErrorPresenter> {

    public static TaskErrorPresenter create() {
        return new TaskErrorPresenter();
    }

}
