/*
 * Hosts the screen for creating a project whose status is fixed when the fragment is built.
 * create() stores the status's apiRef in the arguments, and onAttach reads it back into
 * projectStatus. onCreateView then attaches the injected presenter with a restored state: a blank
 * or invalid project id is cleared, and the status is forced to projectStatus. When the presenter
 * reports a new project, the fragment returns it to the activity as a result and finishes it.
 * onAttach must run before restorePresenterState, which dereferences projectStatus with !!.
 */
package app.projects.add

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.datetime.StringUtils
import app.ui.common.ValidatableField
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import com.obvedex.projects.ui.feature.modifyproject.fragments.abstractions.AbstractModifyProjectFragment
import javax.inject.Inject
import project.state.ProjectState

class AddProjectFragment : AbstractModifyProjectFragment<AddProjectView, AddProjectPresenter>(), AddProjectView {

    companion object {

        @JvmStatic
        fun create(status: ProjectStatus): AddProjectFragment {
            val fragment = AddProjectFragment()
            val bundle = Bundle()
            // The key must match the one onAttach reads back, or the status is lost.
            bundle.putString("project-status-key", status.apiRef)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Must be injected before onCreateView, because both getPresenter and onCreateView dereference
     * it with !!.
     */
    @JvmField
    @Inject
    var presenter3: AddProjectPresenter? = null

    /**
     * Stays null unless the arguments carry the status key; restorePresenterState then throws.
     */
    private var projectStatus: ProjectStatus? = null

    override fun showTitle(title: String?) {
        requireActivity().title = title
    }

    override fun getPresenter(): AddProjectPresenter = presenter3!!

    override val screenName: String
        get() = "add-project"

    override fun restorePresenterState(savedInstanceState: Bundle?): ProjectState {
        val baseState = super.restorePresenterState(savedInstanceState)

        // If the project id is blank or invalid, reset it to an empty field
        val reducedState = if (
            StringUtils.isNullOrBlank(baseState.projectId.value) || !baseState.projectId.isValid
        ) {
            // Replaces the id with an empty field built with true, so a restored bad id never
            // reaches the form.
            baseState.withProjectId(ValidatableField("", true))
        } else {
            baseState
        }

        // The status always comes from the arguments, overriding whatever status the saved state
        // held.
        return reducedState.withStatus(projectStatus!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Reading the key only when arguments exist avoids requireArguments throwing on a fragment
        // built without create().
        if (arguments != null && requireArguments().getString("project-status-key") != null) {
            val key = requireArguments().getString("project-status-key")
            projectStatus = Project.ProjectStatus.fromApiRef(key!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The presenter is attached each time the view is created, with state restored from
        // savedInstanceState.
        presenter3!!.attachView(this, restorePresenterState(savedInstanceState))

        return view
    }

    override fun onProjectCreated(project: Project?) {
        val bundle = Bundle()
        bundle.putSerializable("new-project-key", project)

        // The caller finds the created project under "new-project-key" in the result extras.
        requireActivity().setResult(RESULT_OK, Intent().putExtras(bundle))
        requireActivity().finish()
    }
}
