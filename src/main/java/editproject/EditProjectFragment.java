/*
 * Edits an existing project on top of the shared modify-project fragment, using an injected
 * presenter. newInstance puts the project id into the arguments. onAttach reads the id back and
 * fails on a blank value. onCreateView then restores the presenter state, falling back to that id,
 * and attaches the presenter. Every resume asks the presenter to load the project.
 * finishWithResult closes the host activity with RESULT_OK.
 */
package editproject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvedex.projects.ui.feature.modifyproject.fragments.abstractions.AbstractModifyProjectFragment;

import app.datetime.PreconditionsKt;
import app.datetime.StringUtils;

import app.ui.common.ValidatableField;

import project.state.ProjectState;

public class EditProjectFragment extends AbstractModifyProjectFragment<EditProjectView, EditProjectPresenter> implements EditProjectView {

    private String projectId;

    /**
     * Set through EditProjectFragmentInjector and returned by getPresenter to the base class.
     */
    EditProjectPresenter presenter5;

    /**
     * The id is not checked here; a null or blank id fails later in onAttach.
     */
    public static EditProjectFragment newInstance(String projectId) {

        final EditProjectFragment fragment = new EditProjectFragment();

        final Bundle args = new Bundle();

        args.putString("project-id-key", projectId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onScreenResumed() {
        super.onScreenResumed();
        // Reloads the project on every resume, after the base class has handled its own resume.
        getPresenter().loadProject();
    }

    @Override
    protected String getScreenName() {
        return "edit-project";
    }

    @Override
    public void setContactText(String contact) {
        contactText.setText(contact);
    }

    @Override
    public ProjectState restorePresenterState(Bundle savedInstanceState) {
        final ProjectState baseState = super.restorePresenterState(savedInstanceState);
        // Falls back to the argument id when the restored id is blank or invalid, e.g. a restored
        // "   " becomes projectId wrapped as a field marked valid.
        if (StringUtils.isNullOrBlank(baseState.getProjectId().getTypedValue()) || !baseState.getProjectId().isValid()) {
            return baseState.withProjectId(new ValidatableField<>(projectId, true));
        }
        return baseState;
    }

    @Override
    public void finishWithResult() {
        // The result is set before finish so the calling activity receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    /**
     * Called when a fragment is first attached to its context. {@link #onCreate(Bundle)}
     * will be called after this.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // checkState rejects a null or blank id, so every later use of projectId can rely on it.
        projectId = getArguments().getString("project-id-key");
        PreconditionsKt.checkState(!StringUtils.isNullOrBlank(projectId), "ProjectId must be specified for this fragment");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // onAttach has already run, so the fallback in restorePresenterState has an id to use.
        final ProjectState state = restorePresenterState(savedInstanceState);

        presenter5.attachView(this, state);

        return view;
    }

    @Override
    protected EditProjectPresenter getPresenter() {
        return presenter5;
    }
}
