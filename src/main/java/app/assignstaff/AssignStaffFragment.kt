/*
 * Hosts AssignStaffScreen in a ComposeView and sends its view model's results back to the
 * launching activity. On first creation it passes the "extra-parameters" argument to loadContacts.
 * observeEvents then turns an error event into a snackbar and a submit event into an OK result
 * with the selected user ids.
 */
package app.assignstaff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.support.EventObserver
import app.ui.Xui
import app.ui.binding.SnackbarHandler
import base.BaseTrackedFragment
import androidx.compose.ui.unit.Dp
import resources.StringIds
import theme.XuiStyles
import theme.getDefaultXuiStyles

class AssignStaffFragment : BaseTrackedFragment() {



    override val screenName: String?
        get() = null

    override fun onScreenResumed() = Unit

    /**
     * Scoped to this fragment and built by viewModelFactory, so the Compose screen and the event
     * observer share one instance.
     */
    private val viewModel: AssignStaffViewModel by viewModels { viewModelFactory }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Contacts load only on first creation; when the fragment is recreated with saved state
        // the load is skipped, so a configuration change does not start a second load.
        if(savedInstanceState == null) {
            arguments?.let {
                // With no arguments or no "extra-parameters" string, nothing is loaded.
                bundle -> bundle.getString("extra-parameters")?.let {
                    viewModel.loadContacts(it)
                }
            }
        }

        observeEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, tying it to
        // the fragment's view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Xui.Theme {
                Xui.Styles(
                    styles = getDefaultXuiStyles().copy(
                        topAppBar = XuiStyles.TopAppBar(
                            background = Xui.colors.background.surface,
                            content = Xui.colors.text.primary,
                            elevation = Dp(0f),
                        ),
                    ),
                ) {
                    AssignStaffScreen(viewModel)
                }
            }
        }
    }


    // endregion

    // region Observe

    private fun observeEvents() {
        viewModel.results.observe(this, EventObserver { event ->
            when (event) {
                is AssignStaffViewModel.AssignStaffAction.ErrorAction -> {
                    showSnackbar(
                        SnackbarHandler.SnackbarMessage(
                            StringIds.errorMessage,
                            0,
                            SnackbarHandler.SnackbarAction.NONE,
                        ),
                    )
                }

                is AssignStaffViewModel.AssignStaffAction.SubmitAction -> {
                    // putStringArrayListExtra takes an ArrayList, so the selected ids are copied
                    // into one under the "extra-estimated-expense-selection" key.
                    val result = Intent().apply { this.putStringArrayListExtra(
                        "extra-estimated-expense-selection", event.selectedUsersIds.toCollection(ArrayList())
                    ) }
                    // The result is set before finish so it accompanies the activity's close.
                    requireActivity().apply {
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                }
            }
            true
        })
    }


}
// endregion
