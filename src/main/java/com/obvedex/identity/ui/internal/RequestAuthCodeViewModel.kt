/*
 * Runs the browser-based auth-code request and turns its outcome into navigation and auth events.
 * Callers report progress through onLoading, onIntentReceived and onError, which only set
 * pendingResult. A collector started in init reacts to each distinct pendingResult: on success it
 * reads the "code" query parameter from the intent's data, and on failure it closes with the
 * error. onResume either asks for the URL to be launched or, if still loading, completes the flow
 * without a result. The package of the browser that handled the last login is kept in
 * SharedPreferences and read back by getEnabledBrowserPackage.
 */
package com.obvedex.identity.ui.internal

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import async.Async
import async.isFail
import async.isLoading
import async.isSuccess
import async.isUninitialized
import auth.lock.ApiConfig
import auth.lock.AuthEvent
import auth.lock.FlowResult
import auth.lock.IdentityManager
import auth.lock.StateBaseViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import viewstate.StateStore
import viewstate.stateSaver

internal class RequestAuthCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val identityConfig: ApiConfig
) : StateBaseViewModel<RequestAuthCodeState>() {

    private val sharedPrefsKey = "com.obvedex.identity.core.android.IdentityLoginActivity.SharedPrefsKey"
    private val loginActivityName = "com.obvedex.identity.core.android.IdentityLoginActivity"
    /**
     * Stored when no browser is known; getEnabledBrowserPackage returns null when it reads this
     * value.
     */
    private val emptyValue = ""
    private val packageChrome = "com.android.chrome"

    /**
     * Lazy, so the preferences file is only opened on the first store or read.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        identityConfig.context.getSharedPreferences(loginActivityName, Context.MODE_PRIVATE)
    }

    override fun loadInitialState() = updateState {
        copy(navigationState = FlowResult.FlowResultCancelled)
    }

    override val store: StateStore<RequestAuthCodeState> =
        createStateStore(RequestAuthCodeState(), stateSaver(savedStateHandle))

    init {
        // Without distinctUntilChanged, the navigationState updates made while handling a result
        // would re-emit the same pendingResult and process it again.
        stateFlow()
            .map { it.pendingResult }
            .distinctUntilChanged()
            .onEach { asyncIntent ->
                if (asyncIntent.isSuccess()) {
                    handleCustomTabResult(asyncIntent.value)
                }
                if (asyncIntent.isFail()) {
                    updateState {
                        copy(navigationState = FlowResult.CloseWithError(asyncIntent.error))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun handleCustomTabResult(intent: Intent?) {
        // If the extra is absent, null is stored as emptyValue and events report "Unknown".
        val browserPackageId = intent?.getStringExtra("com.android.browser.application_id")
        storeBrowserPackage(browserPackageId)

        AppLogger.log("Received result from Custom Tabs (${browserPackageId ?: "Unknown"})")

        val result = intent?.data
            ?.getQueryParameter("code")
            ?.let { AuthCodeContract.AuthCodeResult.Success(it) }
            ?: AuthCodeContract.AuthCodeResult.Error(NullPointerException())

        when (result) {
            is AuthCodeContract.AuthCodeResult.Error -> {
                updateState {
                    copy(navigationState = FlowResult.CloseWithError(result.throwable))
                }
                IdentityManager.requireIdentity().eventBus.dispatchEvent(
                    AuthEvent.BrowserLoginError(browserPackageId ?: "Unknown"),
                )
            }
            is AuthCodeContract.AuthCodeResult.Success -> {
                updateState {
                    copy(navigationState = FlowResult.CloseWithResult(result))
                }
                IdentityManager.requireIdentity().eventBus.dispatchEvent(
                    AuthEvent.BrowserLoginSucceeded(browserPackageId ?: "Unknown"),
                )
            }
            is AuthCodeContract.AuthCodeResult.Cancelled -> {
                updateState { copy(navigationState = FlowResult.FlowResultCompleted) }
                IdentityManager.requireIdentity().eventBus.dispatchEvent(AuthEvent.Initialised())
            }
        }
    }

    private fun storeBrowserPackage(packageId: String?) {
        sharedPreferences.edit().putString(sharedPrefsKey, packageId ?: emptyValue).apply()
    }

    // Last browser used for login (Chrome by default), as long as it is still enabled.
    fun getEnabledBrowserPackage(): String? {
        // Chrome is the fallback when nothing has been stored yet.
        val packageName = sharedPreferences.getString(sharedPrefsKey, packageChrome) ?: packageChrome
        if (packageName == emptyValue) return null

        // getApplicationEnabledSetting throws for a package that is not installed; that becomes
        // null and falls to the else branch.
        return runCatching {
            identityConfig.context.packageManager.getApplicationEnabledSetting(packageName)
        }.getOrNull().let { setting ->
            when (setting) {
                // DEFAULT counts as enabled because the app has not overridden the enabled state
                // in its manifest.
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> packageName
                else -> null
            }
        }
    }

    fun onError(throwable: Throwable) {
        updateState { copy(pendingResult = Async.fail(throwable)) }
    }

    fun onLoading() {
        updateState { copy(pendingResult = Async.loading()) }
    }

    fun onIntentReceived(intent: Intent?) {
        // A null intent becomes a failure, which the init collector turns into CloseWithError.
        val result = intent?.let { Async.success(it) } ?: Async.fail(NullPointerException())
        updateState { copy(pendingResult = result) }
    }

    fun onResume(url: String?) {
        AppLogger.log("on resume")
        val pending = currentState.pendingResult
        // The launch is only requested while nothing is pending, so once onLoading has run, later
        // resumes do not launch the URL again.
        if (pending.isUninitialized() && url != null) {
            updateState { copy(navigationState = LaunchUrl(url)) }
        }
        // Resuming while still loading is treated as returning without a result: the stored
        // browser is cleared, so the next getEnabledBrowserPackage returns null, and the flow
        // completes.
        if (pending.isLoading()) {
            storeBrowserPackage(emptyValue)
            IdentityManager.requireIdentity().eventBus.dispatchEvent(AuthEvent.Initialised())
            updateState { copy(navigationState = FlowResult.FlowResultCompleted) }
        }
    }
}
