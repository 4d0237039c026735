/*
 * Screen for editing an existing project's details before saving them as a copy. newInstance puts
 * the project id into the arguments, onAttach reads and checks it, and onCreateView attaches the
 * presenter with state restored from the saved bundle, falling back to that id. The presenter
 * loads on each resume and, once the copy exists, calls onProjectCopied to return it to the
 * launching activity.
 */
package projects.copy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.datetime.PreconditionsKt;
import app.datetime.StringUtils;
import app.ui.common.ValidatableField;

import com.obvedex.projects.infrastructure.data.model.project.Project;
import com.obvedex.projects.ui.feature.modifyproject.fragments.abstractions.AbstractModifyProjectFragment;

import project.state.ProjectState;

/**
 * This Fragment displays a screen that facilitates editing an existing project
 * to be used for creating a copy of it
 */
public class CopyProjectFragment extends
        AbstractModifyProjectFragment<CopyProjectView, CopyProjectPresenter>
implements CopyProjectView {

    private static final String PROJECT_ID_KEY = "project-id-key";

    private String projectId;

    /**
     * The id must be non-blank, but the check runs through checkState in onAttach, when the
     * fragment attaches, not here.
     */
    public static CopyProjectFragment newInstance(String projectId) {
        CopyProjectFragment projectFragment = new CopyProjectFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_ID_KEY, projectId);
        projectFragment.setArguments(args);
        return projectFragment;
    }

    @Override
    protected void onScreenResumed() {
        super.onScreenResumed();
        // Runs on each resume, so the presenter reloads whenever the screen comes back.
        getPresenter().onLoad();
    }

    @Override
    protected String getScreenName() {
        return "copy-project";
    }

    @Override
    public void onProjectCopied(Project createdProject) {
        Activity activity = requireActivity();
        if (activity != null) {
            // The result reuses the activity's own launch intent, adds the created project under
            // the key extra-project, and finishes the activity with RESULT_OK.
            Intent resultIntent = activity.getIntent();
            resultIntent.putExtra("extra-project", createdProject);

            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

    @Override
    public void setContactText(String contactName) {
        contactText.setText(contactName);
    }

    @Override
    public ProjectState restorePresenterState(Bundle savedInstanceState) {
        ProjectState state = super.restorePresenterState(savedInstanceState);
        // fall back to the project id from the arguments when the restored one is blank or invalid
        return StringUtils.isNullOrBlank((CharSequence) state.getProjectId().getTypedValue()) || !state.getProjectId().isValid()
                ? state.withProjectId(new ValidatableField<>(projectId, true))
                : state;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        projectId = args.getString(PROJECT_ID_KEY);

        PreconditionsKt.checkState(!StringUtils.isNullOrBlank(projectId), "ProjectId must be specified for this fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // presenter must already be set through CopyProjectFragmentWiring, and projectId must be
        // set by onAttach, because restorePresenterState may fall back to it.
        presenter.attachView(this, restorePresenterState(savedInstanceState));
        return result;
    }

    @Override
    public CopyProjectPresenter getPresenter() {
        return presenter;
    }

    CopyProjectPresenter presenter;
}
