/*
 * Hosts the session checks behind a loading layout, turning the controller's events into
 * navigation, login and org-selection launches, or a snackbar. onCreate restores saved progress,
 * starts observing, then runs the checks. Results from the login and org-selection launchers are
 * routed back to the controller, which continues the chain. Events are acted on only while the
 * screen is resumed, and onResume reruns the checks when an event is left unhandled.
 */
package com.obvedex.projects.ui.feature.sessioncheck

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import app.orgs.OrgSelectionResultContract
import app.support.EventObserver
import app.support.launchIntent
import app.util.launchUnit
import auth.lock.AuthFlowContracts
import auth.lock.AuthFlowContracts.LoginFlowResult
import base.BaseViewModelActivity
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.CloseScreen
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.LaunchLogin
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.LaunchOrgSelection
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.NavigateToLanding
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.NavigateToVersionCheck
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.ShowError
import com.obvedex.projects.ui.feature.version.VersionCheckActivity
import app.databinding2.ProgressBarBinding
import sessionlifecycle.SessionAware
import app.text.findSnackbarParent

class SessionSetupCheckActivity : BaseViewModelActivity(), SessionAware {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SessionSetupCheckActivity::class.java)
        }
    }

    /**
     * Typed as the interface, so the screen uses only the controller contract; the view model
     * comes from the injected factory.
     */
    private val controller: SessionCheckController by viewModels<SessionCheckViewModel> { this.viewModelFactory }

    /**
     * A completed login continues the chain; cancellation and error are both treated as failure.
     */
    private val loginLauncher = AuthFlowContracts.launchLogin(this) { result ->
        when (result) {
            is LoginFlowResult.LoginFlowCompleted -> controller.onLoginSucceeded()
            is LoginFlowResult.LoginFlowCancelled, is LoginFlowResult.LoginFlowError -> controller.onLoginFailed()
        }
    }

    /**
     * Registered as a field so it is in place before the activity starts, as the Activity Result
     * API requires.
     */
    private val orgSelectionLauncher = registerForActivityResult(OrgSelectionResultContract()) { orgSelected ->
        onOrgSelectionResult(orgSelected)
    }

    private lateinit var binding: ProgressBarBinding

    /**
     * Returns true for every event type.
     */
    private fun handleEvent(event: SessionCheckEvent): Boolean {
        when (event) {
            is CloseScreen -> closeScreen()
            is NavigateToLanding -> navigateToLanding()
            is LaunchLogin -> launchLogin()
            is LaunchOrgSelection -> launchOrgSelection()
            is NavigateToVersionCheck -> navigateToVersionCheck()
            is ShowError -> showSnackbar(getString(event.message))
        }
        return true
    }

    private fun navigateToVersionCheck() = startActivity(VersionCheckActivity.createIntent(this))

    /**
     * finishAffinity removes this task's activities so back does not return to the checks.
     */
    private fun navigateToLanding() {
        startActivity(Intent(this, LandingActivity::class.java))
        finishAffinity()
    }

    private fun launchLogin() = loginLauncher.launchUnit()
    private fun launchOrgSelection() = orgSelectionLauncher.launch(Unit)

    private fun observeEvents() {
        controller.events.observe(this, EventObserver { event ->
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@EventObserver false
            }
            return@EventObserver handleEvent(event)
        })
    }

    private fun closeScreen() {
        finish()
    }

    /**
     * Back is redirected into openAuthFlow instead of simply leaving the checks.
     */
    override fun onBackPressed() {
        openAuthFlow()
    }

    /**
     * Starts the intent from launchIntent, then finishes the activity stack through
     * finishAllActivities.
     */
    private fun openAuthFlow() {
        startActivity(launchIntent(this))
        finishAllActivities()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_loading)

        // Restore happens before runChecks so recorded successes are honoured on the first pass.
        savedInstanceState?.let { restoreState(it) }

        observeEvents()
        controller.runChecks()
    }

    /**
     * Anything under the key that is not an AuthFlowState is ignored by the safe cast.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        (savedInstanceState.getSerializable("auth_flow_saved_state") as? SessionCheckViewModel.AuthFlowState)?.let {
            controller.setAuthState(it)
        }
    }

    /**
     * Routes the picker's result: true continues the chain, and false resets and goes to landing.
     */
    private fun onOrgSelectionResult(orgSelected: Boolean) {
        if (orgSelected) {
            controller.onOrgSelected()
        } else {
            controller.onOrgSelectionFailed()
        }
    }

    override fun onResume() {
        super.onResume()
        // An event that was never consumed (e.g. posted while paused) restarts the checks
        controller.events.value?.takeIf { event ->
            event.isHandled.not()
        }?.also { event ->
            event.getContentIfNotHandled()
            // The stale event's content is taken rather than acted on; the rerun posts a fresh
            // event that reflects the current state.
            controller.runChecks()
        }
    }

    /**
     * Anchors the snackbar to the parent found from the binding root; only ShowError reaches it.
     */
    private fun showSnackbar(message: String) {
        val rootView = binding.root
        Snackbar.make(findSnackbarParent(rootView), message, Snackbar.LENGTH_LONG).show()
    }
}
