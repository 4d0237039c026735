/*
 * Shows the stored locations through an Epoxy controller that is given the view model's LiveData,
 * and passes row taps, switch changes and retries back to the view model. A tap opens the details
 * activity with the location's id.
 */
package location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.databinding2.ToolbarListBinding
import base.BaseTrackedFragment
import com.obvedex.projects.presentation.ui.features.location.epoxy.LocationsController
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.ProjectLocationDetailsActivity
import params.Params
import res.StringIds

/**
 * All of the user's locations, from the account screen: a location opens its details, its switch
 * turns its geofence on or off.
 */
internal class LocationsFragment : BaseTrackedFragment(), LocationsController.LocationsCallback {
    /**
     * Scoped to this fragment, so it survives view recreation.
     */
    private val viewModel: LocationsViewModel by viewModels { viewModelFactory }
    /**
     * Built on first use in onViewCreated and kept for the fragment's life, so a recreated view
     * reuses the same controller.
     */
    private val controller by lazy { LocationsController(this, this, viewModel.locations) }
    private lateinit var binding: ToolbarListBinding

    override val screenName: String = "locations-viewed"

    override fun onScreenResumed() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Giving the binding the view's lifecycle stops its LiveData bindings when the view is
        // destroyed, not when the fragment is.
        binding = ToolbarListBinding.inflate(inflater, container, false)
            .also { it.lifecycleOwner = viewLifecycleOwner }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.titleText.setText(StringIds.locations)
        binding.recyclerView.setController(controller)
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so a location changed on its details screen shows here.
        viewModel.loadLocations()
    }

    override fun onLocationClicked(locationId: String) {
        startActivity(ProjectLocationDetailsActivity.createIntent(requireContext(), Params(locationId)))
    }

    /**
     * The view model saves the change and reloads on success, so the switch settles on the stored
     * state.
     */
    override fun onLocationChecked(locationId: String, isChecked: Boolean) = viewModel.setUsed(locationId, isChecked)

    override fun onRetryClicked() = viewModel.loadLocations()
}
