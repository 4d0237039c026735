/*
 * Shows a project's suggested time entries and lets the user discard or review each one. The
 * project id from the arguments initializes the view model, and a lazily built controller renders
 * the view model's entries into the recycler view. Reviewing follows an event round trip: on a
 * ReviewSuggestedTimeEntryEvent the fragment remembers the transition in pendingTransition and
 * starts the modify-time-entry screen with request code 100. An OK result then discards that
 * remembered transition. pendingTransition is kept in the saved state, so a result that arrives
 * after recreation still finds its transition.
 */
package com.obvedex.projects.presentation.ui.features.suggestedtime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.databinding2.ToolbarBinding
import app.support.EventObserver
import app.timeentry.params.TimeEntryParams
import base.BaseTrackedFragment
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel.Event
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel
import com.obvedex.projects.presentation.ui.features.suggestedtime.epoxy.SuggestedTimeEntriesController
import com.obvedex.projects.presentation.ui.features.suggestedtime.epoxy.SuggestedTimeEntriesController.SuggestedTimeEntriesCallback
import platform.ResourceProvider
import java.io.Serializable
import javax.inject.Inject

class SuggestedTimeEntriesFragment : BaseTrackedFragment(),
    SuggestedTimeEntriesCallback {

    override val screenName: String?
        get() = null

    @Inject
    lateinit var appResources: ResourceProvider
    /**
     * Scoped to this fragment and built with the viewModelFactory supplied by the base class.
     */
    private val viewModel: SuggestedTimeEntriesViewModel by viewModels {
        viewModelFactory
    }
    /**
     * Lazy, so the controller is first built in onViewCreated. The fragment is passed as both the
     * callback and the lifecycle owner, so the entries are observed over the fragment's lifetime
     * rather than the view's.
     */
    private val controller: SuggestedTimeEntriesController by lazy {
        SuggestedTimeEntriesController(this, appResources, this, viewModel.getEntries())
    }
    private lateinit var binding: ToolbarBinding
    /**
     * The transition to remove once the review screen returns RESULT_OK; it stays null until a
     * review starts.
     */
    private var pendingTransition: Serializable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments or no project id, initialize is never called.
        arguments?.let { args ->
            args.getString("extra-project-id")?.let { viewModel.initialize(it) }
        }

        if (savedInstanceState != null) {
            // Restored here so that onActivityResult can still find the transition after the
            // fragment is recreated.
            pendingTransition = savedInstanceState.getSerializable(EXTRA_TRANSITION_TO_REMOVE)
        }

        observeEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToolbarBinding.inflate(inflater, container, false).apply {
            // Lets data binding expressions follow the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setController(controller)
        setupToolbar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null value is stored when no review is pending.
        outState.putSerializable(EXTRA_TRANSITION_TO_REMOVE, pendingTransition)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the request code used by startModifyTimeEntry. Any other request code, or a
        // result other than OK, is passed to super, and an OK result with no stored transition
        // does nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            pendingTransition?.also { viewModel.discardTransition(it) }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onScreenResumed() = Unit

    private fun observeEvents() {
        viewModel.getEvents().observe(this, EventObserver { event ->
            when (event) {
                is Event.Idle -> {
                    if (activity != null) {
                        // An Idle event closes the screen through the host's back handling, but
                        // only while the fragment is attached.
                        activity?.onBackPressed()
                        true
                    } else {
                        false
                    }
                }
                is Event.ReviewSuggestedTimeEntryEvent -> {
                    // Stored before launching so that the later result handler knows which
                    // transition to discard.
                    pendingTransition = event.transitionToRemove
                    startModifyTimeEntry(event.addTimeEntryParams)
                    true
                }
            }
        })
    }

    override fun onRetry() {
        // Retry from the error view reloads the entries through the view model.
        viewModel.load()
    }

    private fun startModifyTimeEntry(params: TimeEntryParams) {
        val intent = Intent().apply {
            // An implicit Intent resolved by its action string, with the params sent under
            // "time-entry-params-key".
            action = "com.obvedex.projects.MODIFY_TIME_ENTRY"
            putExtra("time-entry-params-key", params)
        }
        // The result arrives in onActivityResult with the same request code
        startActivityForResult(intent, 100)
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            // The up arrow is handled by the host activity's onOptionsItemSelected.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onEntryDiscarded(suggestedTimeEntry: SuggestedTimeEntriesUiModel) {
        // Discard acts right away with the row's transition; no result from another screen is
        // involved.
        viewModel.discardTransition(suggestedTimeEntry.transition)
    }

    override fun onEntryClicked(suggestedTimeEntry: SuggestedTimeEntriesUiModel) {
        // The view model handles the review, and the screen reacts when a
        // ReviewSuggestedTimeEntryEvent is posted.
        viewModel.reviewTimeEntry(suggestedTimeEntry)
    }

    companion object {
        private const val EXTRA_TRANSITION_TO_REMOVE = "transition-to-remove"

        /**
         * Uses the same "extra-project-id" key that onCreate reads back.
         */
        fun newInstance(projectId: String) = SuggestedTimeEntriesFragment().apply {
            arguments = Bundle().apply {
                putString("extra-project-id", projectId)
            }
        }
    }
}
