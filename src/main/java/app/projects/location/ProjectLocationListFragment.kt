/*
 * Shows a project's locations through a controller bound to the view model's location LiveData,
 * and opens a details screen when a location is tapped. The project id travels in the arguments
 * set by newInstance, and each start loads the locations again.
 */
package app.projects.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding2.RecyclerBinding
import base.BaseTrackedFragment
import com.obvedex.projects.presentation.ui.features.location.projectlocation.epoxy.ProjectLocationsController
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.ProjectLocationDetailsActivity
import params.Params

class ProjectLocationListFragment : BaseTrackedFragment(), ProjectLocationsController.LocationClickListener {
  private val locationsViewModel: ProjectLocationListViewModel by viewModels { viewModelFactory }
  /**
   * Lazy because the view model and its factory are usable only once the fragment is attached; the
   * controller is first built in onViewCreated.
   */
  private val locationsController by lazy { ProjectLocationsController(this, this, locationsViewModel.getLocations()) }
  private lateinit var binding: RecyclerBinding

  override val screenName: String = "location-list-viewed"

  override fun onScreenResumed() {}

  override fun onLocationClick(id: String) {
    startActivity(ProjectLocationDetailsActivity.createIntent(requireContext(), Params(id)))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = RecyclerBinding.inflate(inflater, container, false)
        .also { it.lifecycleOwner = viewLifecycleOwner }
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    // This runs on every start, so returning to the screen reloads the list; without a project id
    // argument nothing is loaded.
    arguments?.getString(KEY_PROJECT_ID)?.let { locationsViewModel.loadLocations(it) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recyclerView.setController(locationsController)
  }

  companion object {
    private val KEY_PROJECT_ID = "project-id-key"

    fun newInstance(projectId: String): ProjectLocationListFragment {
      val instance = ProjectLocationListFragment()
      val arguments = Bundle()
      arguments.putString(KEY_PROJECT_ID, projectId)
      instance.arguments = arguments
      return instance
    }
  }
}
