/*
 * Shows the details of one location. A ProjectLocationDetailsController draws the list from the
 * view model's details state and sends list callbacks (retry, used toggle, review, discard) back
 * to this fragment, which passes them to LocationDetailsViewModel. The location id comes from the
 * Params that newInstance stores in the arguments. Navigation events from the view model open the
 * edit screen, start a time entry review, close the screen after deletion, or show an error
 * snackbar. A review keeps its transition in pendingResult and applies it only when the time entry
 * screen returns RESULT_OK. Instance state saves that field, so it survives recreation.
 */
package com.obvedex.projects.presentation.ui.features.location.projectlocationdetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import app.databinding2.LocationDetailsBinding
import app.support.EventObserver
import app.timeentry.params.TimeEntryParams
import app.ui.binding.SnackbarHandler
import base.BaseTrackedFragment
import com.obvedex.projects.presentation.ui.features.location.modifylocation.AddLocationFragment
import com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationActivity
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.epoxy.ProjectLocationDetailsController
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel
import params.Params
import platform.ResourceProvider
import ui.MenuIds
import ui.StringIds
import ui.ThemeResources
import ui.ViewIds
import java.io.Serializable
import javax.inject.Inject

class ProjectLocationDetailsFragment :
    BaseTrackedFragment(),
    ProjectLocationDetailsController.ProjectLocationDetailsCallback {

    /**
     * Transition to apply once the time entry screen reports a successful result
     */
    private var pendingResult: Serializable? = null

    /**
     * Passed to the controller, so it must be injected before the lazy controller is first read in
     * onViewCreated.
     */
    @Inject
    lateinit var appResources: ResourceProvider

    private lateinit var binding: LocationDetailsBinding

    private val viewModel: LocationDetailsViewModel by viewModels { viewModelFactory }

    /**
     * Built lazily on first use in onViewCreated, so there is one controller per fragment instance
     * even when the view is recreated.
     */
    private val controller by lazy {
        ProjectLocationDetailsController(
            this,
            appResources,
            this,
            viewModel.getDetailsState()
        )
    }

    companion object Factory {
        fun newInstance(params: Params): ProjectLocationDetailsFragment {
            val fragment = ProjectLocationDetailsFragment()
            fragment.arguments = Bundle().apply {
                // Read back under the same key in onCreate.
                putParcelable(Const.ARG_PARAMS, params)
            }
            return fragment
        }
    }

    override val screenName: String? = null

    override fun onScreenResumed() {
    }

    override fun onRetry() {
        viewModel.onLoadData()
    }

    override fun onLocationUsedChanged(isUsed: Boolean) {
        viewModel.updateLocationUsed(isUsed)
    }

    override fun onReview(suggestedTimeEntry: SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel) {
        viewModel.reviewSuggestedTimeEntry(suggestedTimeEntry)
    }

    override fun onDiscard(suggestedTimeEntry: SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel) {
        // Discarding applies the suggestion's transition at once, while a review waits for the
        // time entry screen to return RESULT_OK.
        viewModel.onTransition(suggestedTimeEntry.transition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // If the argument is missing, setLocationId is never called.
        val params = arguments?.getParcelable<Params?>(Const.ARG_PARAMS)
        params?.let {
            viewModel.setLocationId(it.locationId)
        }

        savedInstanceState?.let {
            // Restores a transition stored before recreation, so a later RESULT_OK from the time
            // entry screen can still apply it.
            pendingResult = it.getSerializable(Const.EXTRA_TRANSITION_TO_REMOVE)
        }

        // Registered in onCreate with the fragment as owner, so a recreated view does not add a
        // second observer for the same events.
        observeEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LocationDetailsBinding.inflate(inflater, container, false).apply {
            // LiveData bound in the layout updates only while this view exists.
            lifecycleOwner = viewLifecycleOwner
            setLocationDetails(viewModel)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setController(controller)
        setupActionBar()
    }

    private fun observeEvents() = viewModel.getNavigationEvents().observe(this, EventObserver<LocationDetailsViewModel.NavigationEvent> { event ->

        when (event) {
            is LocationDetailsViewModel.NavigationEvent.Edit -> navigateToModifyLocation(event.locationId)
            is LocationDetailsViewModel.NavigationEvent.ReviewSuggestedTimeEntry -> applyTimeEntryResult(event)
            is LocationDetailsViewModel.NavigationEvent.LocationDeleted -> {
                // Closes the screen through the activity's back handling after the view model
                // reports the deletion.
                finishActivity()
            }
            is LocationDetailsViewModel.NavigationEvent.Failed -> dispatchShowMessage()
        }
        true
    })

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.locationDetails, menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow turned on in setupActionBar behaves like back.
            android.R.id.home -> {
                finishActivity()
                true
            }
            ViewIds.actionEdit -> {
                viewModel.editLocation()
                true
            }
            ViewIds.actionDelete -> {
                showOptionsDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A successful edit reloads the details so the screen shows the changed location.
            requestCode == Const.REQUEST_CODE_MODIFY_LOCATION
                    && resultCode == AppCompatActivity.RESULT_OK -> viewModel.onLoadData()

            requestCode == Const.REQUEST_CODE_ADD_TIME_ENTRY
                    && resultCode == AppCompatActivity.RESULT_OK -> {

                // #applyTimeEntryResult stores the transition; it is only applied once the time entry screen returns RESULT_OK
                pendingResult?.let { result ->
                    viewModel.onTransition(result)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // pendingResult may be null, and then null is stored and later restored as null.
        outState.putSerializable(Const.EXTRA_TRANSITION_TO_REMOVE, pendingResult)
        super.onSaveInstanceState(outState)
    }

    private fun navigateToModifyLocation(locationId: String) {
        val intent = ModifyLocationActivity.createIntent(
            requireContext(),
            AddLocationFragment.Params.ModifyParams(locationId)
        )
        startActivityForResult(intent, Const.REQUEST_CODE_MODIFY_LOCATION)
    }

    private fun applyTimeEntryResult(event: LocationDetailsViewModel.NavigationEvent.ReviewSuggestedTimeEntry) {

        // Stored before the launch so onActivityResult can apply it; each new review replaces the
        // earlier transition.
        pendingResult = event.transitionToRemove

        startModifyTimeEntry(event.addTimeEntryParams)
    }

    private fun startModifyTimeEntry(params: TimeEntryParams) {
        val intent = Intent().apply {
            // An implicit intent, so whichever activity handles this action opens and returns its
            // result under REQUEST_CODE_ADD_TIME_ENTRY.
            action = Const.ACTION_MODIFY_TIME_ENTRY
            putExtra(Const.EXTRA_TIME_ENTRY_PARAMS, params)
        }
        startActivityForResult(intent, Const.REQUEST_CODE_ADD_TIME_ENTRY)
    }

    private fun setupActionBar() {
        (activity as AppCompatActivity).apply {
            // Requires the host to be an AppCompatActivity; any other host makes the cast above
            // throw.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun showOptionsDialog() {
        // Deletion runs only on the positive button. The view model then reports LocationDeleted,
        // which closes the screen.
        AlertDialog.Builder(ContextThemeWrapper(requireActivity(), ThemeResources.alertDialog))
            .setTitle(StringIds.deleteLocationTitle)
            .setMessage(StringIds.deleteLocationMessage)
            .setNegativeButton(StringIds.cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(StringIds.delete) { _, _ -> viewModel.deleteLocation() }
            .show()
    }

    private fun dispatchShowMessage() = showSnackbar(
        SnackbarHandler.SnackbarMessage(
            messageStringRes = StringIds.errorTitle,
            duration = 0,
            snackbarAction = SnackbarHandler.SnackbarAction.NONE
        )
    )

    /**
     * Does nothing when the fragment is detached, because activity is null then.
     */
    private fun finishActivity() = activity?.onBackPressed()

    object Const {
        const val EXTRA_TRANSITION_TO_REMOVE = "transition-to-remove"

        const val ARG_PARAMS = "arg-params"

        const val ACTION_MODIFY_TIME_ENTRY = "com.obvedex.projects.MODIFY_TIME_ENTRY"

        const val EXTRA_TIME_ENTRY_PARAMS = "time-entry-params-key"

        // These request codes let onActivityResult tell the edit result apart from the time entry
        // result.
        const val REQUEST_CODE_MODIFY_LOCATION = 100
        const val REQUEST_CODE_ADD_TIME_ENTRY = 101
    }
}
