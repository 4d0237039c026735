/*
 * Decides where a launch should go by running gates in a fixed order. First comes a version check,
 * then a check for a signed-in user, then either demo mode or an authenticated user's org check,
 * and finally analytics setup before Authenticated is posted. Progress is kept in AuthFlowState,
 * whose flags let each loadState call skip gates already passed. Each successful async check sets
 * its flag and calls loadState again, so the chain moves one gate per pass. Results reach the
 * activity as single-use events; failures set IDLE with an error event or log the user out.
 */
package com.obvedex.projects.ui.feature.landing.activities

import analytics.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.AnalyticsInitializer
import app.auth.HasCurrentUser
import app.auth.LogoutUseCase
import app.auth.SessionCleaner
import app.auth.UserAuthenticatedCheck
import com.obvedex.projects.R
import app.ui.common.ObservableViewModel
import app.state.LoadState
import app.support.Event
import tracking.AnalyticsTracker
import update.UpdateStep
import app.projects3.OrgPingUseCase
import app.projects3.SignOutUseCase
import app.projects3.VersionCheckUseCase
import java.io.Serializable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class LandingViewModelImpl(
    private val isUserAuthenticated: UserAuthenticatedCheck,
    private val checkUserId: HasCurrentUser,
    private val testVersion: VersionCheckUseCase,
    private val testOrgSelection: OrgPingUseCase,
    private val onLogout: LogoutUseCase,
    private val onLogin: SessionCleaner,
    private val onLoginFailedUseCase: SignOutUseCase,
    private val initAnalytics: AnalyticsInitializer,
    private var isDemoMode: Boolean,
    private val analyticsTracker: AnalyticsTracker
) : ObservableViewModel(), LandingViewModel {

    private val _state = MutableLiveData(LoadState.LOADING)
    override val state: LiveData<LoadState> = _state

    private val _events = MutableLiveData<Event<LandingEvent>>()
    override val eventsLive: LiveData<Event<LandingEvent>> = _events

    private val _authStateLive = MutableLiveData(AuthFlowState())
    override val authStateLive: LiveData<AuthFlowState> = _authStateLive

    /**
     * Example with fresh flags (false, false) and a signed-in, non-demo user: pass one runs
     * checkVersion, which sets versionCheckSuccess and re-enters. Pass two runs checkOrgSelection,
     * which on a valid org sets orgCheckSuccess and re-enters. Pass three calls
     * completeAuthentication.
     */
    override fun loadState() {
        _state.value = LoadState.LOADING
        val currentState = _authStateLive.value
        // The version check runs before any user check, and the state stays LOADING while it runs.
        if (currentState != null && !currentState.versionCheckSuccess) {
            checkVersion()
            return
        }
        if (checkUserId.hasUser()) {
            // Demo mode skips the authentication and org checks entirely.
            if (isDemoMode) {
                _events.postValue(Event(LandingEvent.DemoStarted))
            } else {
                if (isUserAuthenticated.isAuthenticated()) {
                    val authState = _authStateLive.value
                    if (authState != null && !authState.orgCheckSuccess) {
                        checkOrgSelection()
                    } else {
                        completeAuthentication()
                    }
                } else {
                    // A stored user without valid authentication is logged out rather than sent to
                    // login, and the screen goes IDLE.
                    resetAuthState()
                }
            }
        } else {
            resetAuthState()
        }
    }

    override fun onLoginSuccess() {
        // Clears session data before re-running the gates. A version flag that is already set
        // stays set, so after login the flow resumes at the user and org checks.
        onLogin.clearSession()
        loadState()
    }

    override fun onLoginFailed() {
        onLoginFailedUseCase.signOut()
        // Clearing the org flag makes the next successful login run the org check again.
        _authStateLive.value = _authStateLive.value?.copy(orgCheckSuccess = false)
        _state.value = LoadState.IDLE
    }

    override fun startDemo() {
        onLogout.logout()
        analyticsTracker.track(AnalyticsEvent("demo-started"))
        _events.postValue(Event(LandingEvent.DemoStarted))
    }

    override fun onLoginRequested() {
        onLogout.logout()
        // Cleared before login so the newly signed-in account goes through its own org check.
        _authStateLive.value = _authStateLive.value?.copy(orgCheckSuccess = false)
        _events.postValue(Event(LandingEvent.LoginRequested))
    }

    override fun reload() = loadState()

    override fun resetAuth() = resetAuthState()

    override fun restoreAuthState(authState: AuthFlowState) {
        this._authStateLive.value = authState
    }

    private fun checkVersion() {
        val versionCheck = testVersion.checkVersion().observeOn(AndroidSchedulers.mainThread())
        versionCheck.subscribeBy(
            {
                Timber.e(it)
                _state.value = LoadState.IDLE
                _events.postValue(Event(LandingEvent.ShowError(R.string.error_general_primary_text, it)))
            },
            { step: UpdateStep? ->
                when (step) {
                    // Only a forced update stops the chain: versionCheckSuccess stays false, so
                    // any later loadState runs the check again. Every other step, including null,
                    // counts as passed.
                    UpdateStep.FORCE_UPDATE -> requestVersionCheck()
                    else -> markVersionChecked()
                }
            }
        )
    }

    private fun checkOrgSelection() {
        val orgCheck = testOrgSelection().observeOn(AndroidSchedulers.mainThread())
        orgCheck.subscribeBy(
            {
                // A failed org lookup logs the user out and clears the org flag before the error
                // is shown.
                resetAuth()
                Timber.e(it)
                _state.value = LoadState.IDLE
                _events.postValue(Event(LandingEvent.ShowError(R.string.error_general_primary_text, it)))
            },
            { hasValidOrg: Boolean ->
                when {
                    hasValidOrg -> markOrgChecked()
                    else -> startOrgSelection()
                }
            }
        )
    }

    /**
     * Authenticated is posted only after analytics initialise; on failure the error is reported
     * and the screen goes idle so the user can retry.
     */
    private fun completeAuthentication() {
        val analyticsInit = initAnalytics.initAnalytics().observeOn(AndroidSchedulers.mainThread())
        analyticsInit.subscribeBy(
            {
                Timber.e(it)
                _state.value = LoadState.IDLE
                _events.postValue(Event(LandingEvent.ShowError(R.string.error_general_primary_text, it)))
            },
            {
                _events.postValue(Event(LandingEvent.Authenticated))
            }
        )
    }

    private fun markVersionChecked() {
        _authStateLive.value = _authStateLive.value?.copy(versionCheckSuccess = true)
        loadState()
    }

    private fun requestVersionCheck() = _events.postValue(Event(LandingEvent.VersionCheckRequired))

    private fun markOrgChecked() {
        _authStateLive.value = _authStateLive.value?.copy(orgCheckSuccess = true)
        loadState()
    }

    private fun startOrgSelection() {
        analyticsTracker.track(AnalyticsEvent("org-selection-started"))
        _events.postValue(Event(LandingEvent.OrgSelectionRequired))
    }

    /**
     * Shared by the no-user, unauthenticated, resetAuth and failed-org paths. It clears only the
     * org flag and keeps the version flag, so a retry skips the version check once that has
     * passed.
     */
    private fun resetAuthState() {
        onLogout.logout()
        _authStateLive.value = _authStateLive.value?.copy(orgCheckSuccess = false)
        _state.value = LoadState.IDLE
    }

    /**
     * Serializable so the activity can store it in the saved-instance Bundle; both flags default
     * to false, which means every gate runs.
     */
    data class AuthFlowState(
        val versionCheckSuccess: Boolean = false,
        val orgCheckSuccess: Boolean = false
    ) : Serializable
}
