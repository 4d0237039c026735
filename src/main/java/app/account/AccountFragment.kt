/*
 * Hosts the account screen as a Compose view bound to AccountViewModel and turns the view model's
 * one-shot events into navigation: a snackbar, activity launches, a PDF chooser, a custom tab or a
 * logout restart. Screens started through navigationLauncher make the view model reload when they
 * return RESULT_OK, and a lock method chosen through lockLauncher is passed back to
 * updateLockMethod. onAttach sets up lockLauncher before onCreate subscribes to events, and
 * onCreate asks for a refresh only when no saved state is present.
 */
package app.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.epoxy.models.StringIds
import app.support.EventObserver
import app.support.launchIntent
import app.ui.Xui
import app.util.launchUnit
import auth.lock.AuthFlowContracts
import auth.lock.AuthFlowContracts.ChangeLockMethodResult
import base.BaseViewModelFragment
import com.google.android.material.snackbar.Snackbar
import com.obvedex.beanie.BeanieTracker
import com.obvedex.projects.presentation.ui.features.location.LocationsActivity
import theme.getDefaultXuiStyles

class AccountFragment : BaseViewModelFragment() {
    lateinit var lockController: BeanieTracker
    private val viewModel: AccountViewModel by viewModels { viewModelFactory }
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. A RESULT_OK from any screen it launches reloads the data so the
     * account screen shows the changes.
     */
    private val navigationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            requireViewModel().loadData()
        }
    }

    /**
     * Null until onAttach assigns it, and it stays null if the host is not a ComponentActivity;
     * TermsOfServiceRequested then does nothing because of the safe call.
     */
    private var lockLauncher: ActivityResultLauncher<Unit>? = null

    private fun requireViewModel() = viewModel

    private fun observeEvents() {
        // Observes with the fragment as lifecycle owner because this runs from onCreate, before
        // any view exists. For the same reason LoadFailed anchors its snackbar on a throwaway View
        // when view is null.
        requireViewModel().getEvents().observe(this, EventObserver {
            when (it) {
                is AccountViewModel.AccountEvent.LoadFailed ->
                    Snackbar.make(view ?: View(requireContext()), StringIds.loadFailed, Snackbar.LENGTH_LONG).show()

                is AccountViewModel.AccountEvent.AppVersionRequested -> navigationLauncher.launch(Intent().apply {
                    // An implicit action limited by setPackage to this app's own package. If
                    // context is null the package is null, and the intent is then not limited to
                    // any package.
                    action = "com.obvedex.projects.ORG_SELECTION"
                    setPackage(context?.packageName)
                })
                is AccountViewModel.AccountEvent.TermsOfServiceRequested ->
                    lockLauncher?.launchUnit()
                is AccountViewModel.AccountEvent.ChangePasswordRequested ->
                    navigationLauncher.launch(Intent(context, LocationsActivity::class.java))
                is AccountViewModel.AccountEvent.DeleteAccountRequested ->
                    showPdf(getString(StringIds.termsOfUseUrl))
                is AccountViewModel.AccountEvent.PrivacyPolicyRequested ->
                    showPdf(getString(StringIds.privacyPolicyUrl))
                is AccountViewModel.AccountEvent.ContactSupportRequested ->
                    openCustomTab(getString(StringIds.supportUrl))
                is AccountViewModel.AccountEvent.LogoutRequested -> {
                    // Closes this activity and the activities below it in the task that share its
                    // affinity, then starts the activity returned by launchIntent, so logout
                    // leaves no earlier screens to go back to.
                    requireActivity().finishAffinity()
                    startActivity(launchIntent(requireContext()))
                }
                else -> Unit
            }
            true
        })
    }

    /**
     * Sends the URL as ACTION_VIEW with the application/pdf MIME type, wrapped in a chooser titled
     * "Choose" so the user picks the viewer.
     */
    private fun showPdf(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "application/pdf")
        startActivity(Intent.createChooser(intent, "Choose"))
    }

    private fun openCustomTab(url: String) {
        val intent = CustomTabsIntent.Builder().build()
        // Adds FLAG_ACTIVITY_NEW_TASK to the intent inside the CustomTabsIntent. If no activity
        // can open the URL, the ActivityNotFoundException is caught and a toast is shown instead.
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            intent.launchUrl(requireContext(), Uri.parse(url))
        } catch (anf: ActivityNotFoundException) {
            Toast.makeText(context, context?.getString(StringIds.noBrowserFound), Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ComponentActivity)
            // Only the ChangeLockMethodSelected result is acted on; any other result returned by
            // the lock flow is ignored.
            lockLauncher = AuthFlowContracts.launchChangeLockMethod(context) { result ->
                if (result is ChangeLockMethodResult.ChangeLockMethodSelected) {
                    requireViewModel().updateLockMethod(result.lockMethod)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Skipped when restoring from saved state, so after a configuration change the view
        // model's existing data is reused instead of being fetched again.
        if (savedInstanceState == null)
            requireViewModel().refresh()
        observeEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Xui.Theme {
                    val defaultXuiStyles = getDefaultXuiStyles()
                    // Copies the default styles and changes only the top app bar: primary
                    // background, secondary content colour and zero elevation. All other styles
                    // stay at their defaults.
                    Xui.Styles(styles = defaultXuiStyles.copy(topAppBar = defaultXuiStyles.topAppBar.copy(
                        background = Xui.colors.background.primary,
                        content = Xui.colors.content.secondary,
                        elevation = 0.dp
                    ))) {
                        AccountScreen(requireViewModel())
                    }
                }
            }
        }
    }
}
