/*
 * Hosts the timer screen in a Compose view and turns timer view-model events into platform
 * actions: opening the time-entry editor on save, starting the Play in-app review flow, or opening
 * the project picker. Results from those activities return through onActivityResult, keyed by
 * request code 1701 for the picker and 2000 for the editor, and are passed back to the view model.
 * Observation is registered once in onCreate with the fragment as lifecycle owner. Each resume
 * logs a screen-view analytics event.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.google.android.play.core.review.ReviewManager
import com.obvedex.beanie.BeanieTracker
import app.analytics.ScreenViewedEvents
import app.timeentry.params.AddTimeEntryParams
import app.ui.Xui
import base.BaseViewModelFragment
import javax.inject.Inject
import logging.AppLogger
import selection2.ProjectSelection
import selection2.TaskSelection
import theme.XuiStyles
import theme.getDefaultXuiStyles

class TimerFragment : BaseViewModelFragment() {

    @Inject
    lateinit var reviewManager: ReviewManager

    @Inject
    lateinit var beanieAnalytics: BeanieTracker

    /**
     * Scoped to this fragment and created through viewModelFactory, so the same instance outlives
     * view recreation and is shared by the observer, the Compose screen and onActivityResult.
     */
    private val viewModel: TimerViewModel by viewModels { viewModelFactory }

    /**
     * Subscribe to updates from the viewmodel.
     */
    private fun observeViewModel() {
        // The fragment, not its view, is the lifecycle owner, which matches registering in
        // onCreate before any view exists; a TimeEvent or Dismiss arriving here falls through
        // every branch and is ignored.
        viewModel.events.observe(this) { event ->
            when (event) {
                is TimerEvent -> {
                    if (event is TimerEvent.SaveEvent) {
                        // Only project, task and duration are filled in; start and end times and
                        // user stay null, so the editor receives only a length in minutes.
                        val addTimeEntryParams = AddTimeEntryParams(
                            projectId = event.selectedProject?.projectId,
                            taskName = event.selectedTaskName,
                            taskId = event.selectedTaskId,
                            time = event.timeInMinutes,
                            startHours = null,
                            startMinutes = null,
                            endHours = null,
                            endMinutes = null,
                            user = null,
                        )
                        // Request code 2000 brings the saved entry's result back to onActivityResult.
                        startActivityForResult(
                            Intent()
                                .apply {
                                    putExtra(
                                        "time-entry-params-key",
                                        addTimeEntryParams,
                                    )
                                    // The editor is addressed by a class-name string in this app's
                                    // package, so renaming or moving that activity breaks the
                                    // launch at runtime rather than at compile time.
                                    component = ComponentName(
                                        requireContext().packageName,
                                        "com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity"
                                    )
                                },
                            2000
                        )
                    } else if (event is TimerEvent.RequestReview) {
                        // The review request completes asynchronously, and the flow is launched
                        // from the completion listener with the returned result.
                        reviewManager.requestReviewFlow().apply {
                            addOnCompleteListener {
                                try {
                                    // it.result throws if the request task failed, and
                                    // requireActivity throws if the fragment is detached by then;
                                    // both cases land in the catch and are only logged.
                                    reviewManager.launchReviewFlow(requireActivity(), it.result)
                                } catch (e: Exception) {
                                    AppLogger.error(e)
                                }
                            }
                        }
                    } else if (event is TimerEvent.AddProjectEvent) {
                        val projectPickerIntent = Intent()
                            .apply {
                                putExtra(
                                    "require-task-selection-key",
                                    true
                                )
                                // If a picker instance already sits in the task, the activities
                                // above it are cleared and that instance is reused instead of a
                                // second one being stacked.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                        projectPickerIntent.component = ComponentName(
                            requireContext(),
                            "com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity"
                        )
                        // Request code 1701 sends the picker's result to the first branch of
                        // onActivityResult.
                        startActivityForResult(projectPickerIntent, 1701)
                    }
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == 1701) {
            // A cancelled picker, or one that returns no data or no extras, leaves the current
            // selection unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    // Project and task are read independently, and loadProject is called before
                    // selectTask, so a result that carries both applies the task after the project
                    // load has been requested.
                    val projectSelection =
                        bundle.getParcelable("bundle-project-key") as ProjectSelection?
                    val taskSelection =
                        bundle.getParcelable("bundle-task-key") as TaskSelection?
                    projectSelection?.let { viewModel.loadProject(projectSelection.projectId) }
                    taskSelection?.let {
                        viewModel.selectTask(taskSelection.taskId, taskSelection.taskName)
                    }
                }
            }
        } else if (requestCode == 2000) {
            // The editor's outcome goes entirely to the view model, and its extras may be null.
            viewModel.onActivityResult(requestCode, resultCode, data?.extras)
        }

        // super runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** Stops the timer and opens the time entry screen to save its minutes, as the screen's save does. */
    fun saveTimer() = viewModel.stopTimer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onCreateView keeps a recreated view from adding a second
        // observer.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, so each new view builds
            // a fresh composition on the same viewModel.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Xui.Theme {
                    val colors = Xui.colors
                    // Default styles with only the top app bar replaced: the primary background
                    // colour, the primary text colour and zero elevation.
                    val styles =
                        getDefaultXuiStyles().copy(
                            topAppBar = XuiStyles.TopAppBar(
                                background = colors.background.primary,
                                content = colors.text.primary,
                                elevation = 0.dp
                            )
                        )
                    Xui.Styles(styles) {
                        TimerScreen(viewModel)
                    }
                }
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the picker or the editor logs another screen
        // view.
        beanieAnalytics.track(
            ScreenViewedEvents.create(
                "projectsApp.timer",
                "ro6RBGnNjVYhAFybTjnGNK",
                "Timer"
            )
        )
    }
}
