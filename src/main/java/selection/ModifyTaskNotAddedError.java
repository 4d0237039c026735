/*
 * Error presenter that shows the "task not added" string; its package-private constructor is used
 * through its provider.
 */
package selection;

import app.task.state.ModifyTaskView;

import app.ui.common.ErrorPresenter;

import com.obvedex.projects.R;

public class ModifyTaskNotAddedError extends ErrorPresenter<ModifyTaskView> {
    ModifyTaskNotAddedError() {
        super(R.string.error_modify_task_not_added);
    }
}
