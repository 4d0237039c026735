package selection;

import app.task.state.ModifyTaskView;

import common.ResourceErrorPresenter;

import com.obvedex.projects.R;

/**
 * Shows the "task not added" string resource as the error on a ModifyTaskView.
 */
public class ModifyTaskNotAddedError extends ResourceErrorPresenter<ModifyTaskView> {
    ModifyTaskNotAddedError() {
        super(R.string.error_modify_task_not_added);
    }
}
