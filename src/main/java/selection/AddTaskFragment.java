/*
 * Screen for adding a task. It builds a fresh form state or restores a saved one, and it tells the
 * presenter on every resume whether this is a repeat resume.
 */
package selection;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.helpers.KeyboardUtils;
import app.task.params.AddTaskParams;
import app.task.state.BaseModifyTaskFragment;
import app.task.state.TaskFormState;
import app.task.state.TaskStateKt;

public class AddTaskFragment extends BaseModifyTaskFragment<ToggleListener> {

    private boolean restored;

    public static AddTaskFragment newInstance(AddTaskParams params) {
        AddTaskFragment f = new AddTaskFragment();
        f.setArguments(createArguments(params));
        return f;
    }

    @Override
    protected void onScreenResumed() {
        // First resume of a newly created screen passes false, which makes the presenter load a
        // charge type. Later resumes, and resumes after a restore, pass true.
        presenter.setChecked(restored);
        restored = true;
    }

    @Override
    protected String getScreenName() {
        return "add-task";
    }

    @Override
    protected TaskFormState createState(Bundle savedInstanceState) {
        // With no saved bundle, a new state is created for the current id; otherwise the
        // parcelable stored under "bundle-saved-state" is used.
        return savedInstanceState == null
                ? TaskStateKt.forProject(TaskFormState.Companion, getTaskId())
                : savedInstanceState.getParcelable("bundle-saved-state");
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.submitButton.button.setOnClickListener(view -> {
            KeyboardUtils.hideKeyboardAndFocus(requireActivity(), binding.containerLayout);
            // Posting lets the save-and-add-another run after the click and the keyboard hiding
            // are done. The cast assumes the presenter is an AddTaskPresenter.
            new Handler().post((((AddTaskPresenter) presenter)::onSaveAndAddAnother));
        });
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // A saved bundle marks the view as restored, so that the next resume does not reload the
        // charge type.
        restored = savedInstanceState != null;
        return root;
    }
}
