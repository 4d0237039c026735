/*
 * Decides step by step whether a starting session may proceed, and tells the screen where to go
 * through one-shot events. runChecks is the single entry point: it checks the app version, then
 * whether a user exists, then demo mode, authentication and the org, and only when all pass does
 * it initialize analytics and close the screen. Asynchronous checks record success in authState
 * and call runChecks again, so each pass resumes at the first unmet step. Login and org-selection
 * callbacks from the screen feed back into the same chain.
 */
package com.obvedex.projects.ui.feature.sessioncheck

import analytics.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.AnalyticsInitializer
import app.auth.HasCurrentUser
import app.auth.LogoutUseCase
import app.auth.SessionCleaner
import app.auth.UserAuthenticatedCheck
import app.projects3.OrgPingUseCase
import app.projects3.SignOutUseCase
import app.projects3.VersionCheckUseCase
import app.support.Event
import base.BaseViewModel
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.CloseScreen
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.LaunchLogin
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.LaunchOrgSelection
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.NavigateToLanding
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckEvent.NavigateToVersionCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import logging.AppLogger
import platform.AppNavigator
import update.UpdateStep
import java.io.Serializable

class SessionCheckViewModel(
    private val isUserAuthenticated: UserAuthenticatedCheck,
    private val checkUserId: HasCurrentUser,
    private val testVersion: VersionCheckUseCase,
    private val testOrgSelection: OrgPingUseCase,
    private val onLogout: LogoutUseCase,
    private val onLogin: SessionCleaner,
    private val onLoginFailedUseCase: SignOutUseCase,
    private val initAnalytics: AnalyticsInitializer,
    private var isDemoMode: Boolean,
    private val analyticsTracker: AppNavigator
) : BaseViewModel(), SessionCheckController {

    /**
     * Backing stream for events; every step writes to it with postValue.
     */
    private val mutableEvents: MutableLiveData<Event<SessionCheckEvent>> = MutableLiveData()

    override val events: LiveData<Event<SessionCheckEvent>> = mutableEvents

    /**
     * Progress kept across passes; it is Serializable so the screen can restore it from a saved
     * Bundle.
     */
    data class AuthFlowState(
        val versionCheckSuccess: Boolean = false,
        val orgCheckSuccess: Boolean = false
    ) : Serializable

    private val authState: MutableLiveData<AuthFlowState> = MutableLiveData(AuthFlowState())

    /**
     * Logs out and forgets the org check but keeps versionCheckSuccess, so the next pass skips the
     * version check; for example (true, true) becomes (true, false).
     */
    private fun resetAuthState() {
        onLogout.logout()
        authState.value = authState.value?.copy(orgCheckSuccess = false)
    }

    /**
     * Records a valid org and reruns the chain, which now gets past checkOrg to
     * initializeAnalytics.
     */
    private fun markOrgValid() {
        authState.value = authState.value?.copy(orgCheckSuccess = true)
        runChecks()
    }

    /**
     * Closes the screen whether analytics setup completes or fails; a failure is only logged, so
     * it does not block entry.
     */
    private fun initializeAnalytics() {
        initAnalytics.initAnalytics()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                AppLogger.error(it)
                mutableEvents.postValue(Event(CloseScreen))
            }, onComplete = {
                mutableEvents.postValue(Event(CloseScreen))
            })
    }

    private fun markVersionValid() {
        authState.value = authState.value?.copy(versionCheckSuccess = true)
        runChecks()
    }

    fun requestLogin() {
        mutableEvents.postValue(Event(LaunchLogin))
    }

    /**
     * Reports the start of org selection before asking the screen to open the picker; the picker's
     * result returns through onOrgSelected or onOrgSelectionFailed.
     */
    private fun startOrgSelection() {
        analyticsTracker.navigateTo(AnalyticsEvent("org-selection-started"))
        mutableEvents.postValue(Event(LaunchOrgSelection))
    }

    /**
     * An error logs out and sends the user to landing; a false result means there is no usable org
     * yet, so the user must pick one.
     */
    private fun checkOrg() {
        testOrgSelection()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                resetAuthState()
                AppLogger.error(it)
                mutableEvents.postValue(Event(NavigateToLanding))
            }, onSuccess = { hasValidOrg ->
                if (hasValidOrg) {
                    markOrgValid()
                } else {
                    startOrgSelection()
                }
            }
            )
    }

    /**
     * Only FORCE_UPDATE diverts to the version-check screen, and any other step counts as a pass;
     * errors send the user to landing without marking the version valid.
     */
    private fun checkVersion() {
        testVersion.checkVersion().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
            AppLogger.error(it)
            mutableEvents.postValue(Event(NavigateToLanding))
        }, onSuccess = { updateStep ->
            if (updateStep == UpdateStep.FORCE_UPDATE) {
                navigateToVersionCheck()
            } else {
                markVersionValid()
            }
        })
    }

    private fun navigateToVersionCheck() = mutableEvents.postValue(Event(NavigateToVersionCheck))

    /**
     * Signs out and clears the org flag, keeping the version flag, then leaves for landing.
     */
    override fun onLoginFailed() {
        onLoginFailedUseCase.signOut()
        authState.value = authState.value?.copy(orgCheckSuccess = false)
        mutableEvents.postValue(Event(NavigateToLanding))
    }

    /**
     * Worked pass: with state (true, false), a current user, no demo mode and an authenticated
     * user, this calls checkOrg; if that returns true, markOrgValid sets (true, true) and reruns,
     * and this time initializeAnalytics closes the screen.
     */
    override fun runChecks() {
        authState.value?.let {
            // The version is checked first, and the return ends this pass until checkVersion's
            // callback calls back in.
            if (!it.versionCheckSuccess) {
                checkVersion()
                return
            }
        }
        if (checkUserId.hasUser()) {
            // Demo mode closes the screen directly, skipping authentication, org and analytics.
            if (isDemoMode) {
                mutableEvents.postValue(Event(CloseScreen))
            } else {
                // A stored user who is not authenticated is logged out before login is requested.
                if (!isUserAuthenticated.isAuthenticated()) {
                    resetAuthState()
                    requestLogin()
                    return
                }
                authState.value?.let {
                    if (!it.orgCheckSuccess) {
                        checkOrg()
                        return
                    }
                }
                initializeAnalytics()
            }
        } else {
            // With no current user, this does the same reset and login request as the
            // unauthenticated case.
            resetAuthState()
            requestLogin()
        }
    }

    /**
     * Replaces progress wholesale; the screen calls it before runChecks so restored flags let a
     * pass skip steps already done.
     */
    override fun setAuthState(authState: AuthFlowState) {
        this.authState.value = authState
    }

    /**
     * The org flag is not set here, so the rerun calls checkOrg again to confirm the chosen org.
     */
    override fun onOrgSelected() {
        runChecks()
    }

    override fun onOrgSelectionFailed() {
        resetAuthState()
        mutableEvents.postValue(Event(NavigateToLanding))
    }

    /**
     * Clears session data before rerunning, which then re-evaluates authentication and the org.
     */
    override fun onLoginSucceeded() {
        onLogin.clearSession()
        runChecks()
    }
}
