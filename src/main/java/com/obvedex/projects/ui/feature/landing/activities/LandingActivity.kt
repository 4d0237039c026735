/*
 * Hosts the entry screen that decides where a launch goes. It binds the view model as the layout
 * presenter, passes login and org-selection results back to it, and turns its one-shot events into
 * navigation, demo-session changes or an error snackbar. On create it restores any saved auth-flow
 * flags before the first loadState, so checks already passed are not repeated. It saves a copy of
 * those flags when the instance state is saved. Events are acted on only while resumed; an event
 * left unhandled is consumed in onResume and replaced by a fresh loadState.
 */
package com.obvedex.projects.ui.feature.landing.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import auth.lock.AuthFlowContracts
import base.BaseViewModelActivity
import app.databinding.LandingActivityBinding
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.version.VersionCheckActivity
import app.orgs.OrgSelectionResultContract
import sessionlifecycle.SessionAware
import app.support.EventObserver
import app.text.findSnackbarParent
import app.util.launchUnit

class LandingActivity : BaseViewModelActivity(), SessionAware {

    companion object

    private lateinit var binding: LandingActivityBinding

    private val viewModel: LandingViewModel by viewModels<LandingViewModelImpl> { viewModelFactory }

    /**
     * A completed login re-runs the state checks through onLoginSuccess; cancellation and error
     * are treated alike and end in onLoginFailed, which signs out and leaves the screen idle.
     */
    private val loginLauncher = AuthFlowContracts.launchLogin(this) { result ->
        when (result) {
            is AuthFlowContracts.LoginFlowResult.LoginFlowCompleted -> viewModel.onLoginSuccess()
            is AuthFlowContracts.LoginFlowResult.LoginFlowCancelled,
            is AuthFlowContracts.LoginFlowResult.LoginFlowError -> viewModel.onLoginFailed()
        }
    }

    /**
     * A selected org re-runs loadState so the org check can pass and authentication can complete;
     * no selection logs out and resets the flow.
     */
    private val orgSelectionLauncher = registerForActivityResult(OrgSelectionResultContract()) { orgSelected ->
        if (orgSelected) viewModel.reload() else viewModel.resetAuth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_landing)
        binding.lifecycleOwner = this
        binding.setPresenter(viewModel)
        // Restored before loadState below so the view model's gate order sees the saved flags,
        // e.g. a version check that already passed is not run again.
        if (savedInstanceState != null) restoreAuthState(savedInstanceState)
        observeEvents()
        viewModel.loadState()
    }

    override fun onResume() {
        super.onResume()

        val event = viewModel.eventsLive.value ?: return

        if (!event.isHandled) {
            // The stale event is consumed without being acted on, and loadState works out and
            // posts the current event again.
            event.getContentIfNotHandled()
            viewModel.loadState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the two check flags are saved, and the key must match the one read in
        // restoreAuthState.
        viewModel.authStateLive.value?.let { outState.putSerializable("auth_flow_saved_state", it.copy()) }
        super.onSaveInstanceState(outState)
    }

    private fun observeEvents() {
        viewModel.eventsLive.observe(this, EventObserver { event ->
            // Events arriving while not resumed stay unhandled; onResume reloads the state instead.
            val isScreenActive = lifecycle.currentState == Lifecycle.State.RESUMED
            if (!isScreenActive) false else handleEvent(event)
        })
    }

    private fun handleEvent(event: LandingEvent): Boolean {
        when (event) {
            is LandingEvent.LoginRequested -> launchLogin()
            is LandingEvent.DemoStarted -> onDemoStarted()
            is LandingEvent.Authenticated -> onAuthenticated()
            is LandingEvent.OrgSelectionRequired -> launchOrgSelection()
            is LandingEvent.VersionCheckRequired -> openVersionCheck()
            is LandingEvent.ShowError -> resources.getString(event.message).showSnackbar()
        }
        // Returning true marks every event type as handled, so onResume never replays one that was
        // shown.
        return true
    }

    private fun launchLogin() {
        loginLauncher.launchUnit()
    }

    private fun onAuthenticated() {
        (application as ProjectsApplication).endDemoSession()
        openMainActivity()
    }

    private fun launchOrgSelection() {
        orgSelectionLauncher.launch(Unit)
    }

    private fun onDemoStarted() {
        (application as ProjectsApplication).startDemoSession()
        openMainActivity()
    }

    private fun openVersionCheck() {
        startActivity(VersionCheckActivity.createIntent(this))
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the landing screen from the back stack, so pressing back from the main
        // screen does not return here.
        finish()
    }

    private fun restoreAuthState(savedState: Bundle) {
        // A missing or mismatched entry casts to null, and the view model keeps its default flags.
        val state = savedState.getSerializable("auth_flow_saved_state") as? LandingViewModelImpl.AuthFlowState
        state?.let { viewModel.restoreAuthState(it) }
    }

    private fun String.showSnackbar() {
        Snackbar.make(findSnackbarParent(binding.root), this, Snackbar.LENGTH_LONG).show()
    }
}
