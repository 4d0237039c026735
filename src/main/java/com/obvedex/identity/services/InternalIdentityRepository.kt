/*
 * Implements AuthSession by handing token, user, lock and environment queries to the injected
 * services, and relays auth events from the event bus to listeners. Construction registers the
 * lock manager and activity tracker on config.application and subscribes the event listener, so
 * events reach listeners only once an instance exists. When a refresh fails with the stored
 * refresh token marked invalid, it opens ErrorFlowActivity over the current activity.
 */
package com.obvedex.identity.services

import android.content.Intent
import androidx.annotation.Keep
import app.activity.ActivityTracker
import app.identity.environment.EnvironmentService
import app.events.EventBus
import app.lock.AppLockManager
import auth.lock.ApiConfig
import auth.lock.AuthEvent
import auth.lock.AuthEventListener
import auth.lock.AuthSession
import auth.lock.AuthStateListener
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import auth.lock.LockMethod
import auth.lock.isRefreshTokenInvalid
import com.obvedex.identity.IdentityData
import com.obvedex.identity.TokenData
import com.obvedex.identity.UserData
import com.obvedex.identity.services.token.TokenService
import com.obvedex.identity.ui.ErrorFlowActivity

internal class InternalIdentityRepository(
    private val config: ApiConfig,
    private val environmentService: EnvironmentService,
    private val lockService: AppLockManager,
    private val activeActivityService: ActivityTracker,
    private val tokenService: TokenService,
    private val eventService: EventBus
): AuthSession {

    private val listeners = mutableListOf<AuthStateListener>()

    // Forwards each auth event to the global listeners first, then to this repository's own.
    private val listener = object : AuthEventListener {
        override fun onAuthEvent(authEvent: AuthEvent) {
            // Auth event types not matched here fall to the empty else branch and reach no
            // listener.
            when (authEvent) {
                is AuthEvent.ActiveTokenSet -> {
                    (IdentityManager.listeners + listeners).forEach { it.onTokenSet(authEvent.userId) }
                }
                is AuthEvent.ActiveTokenCleared -> {
                    (IdentityManager.listeners + listeners).forEach { it.onTokenCleared(authEvent.userId) }
                }
                is AuthEvent.ApplicationUnlocked -> {
                    (IdentityManager.listeners + listeners).forEach { it.onApplicationUnlocked(authEvent.lockMethod) }
                }
                is AuthEvent.LockMethodChanged -> {
                    (IdentityManager.listeners + listeners).forEach { it.onLockMethodChanged(authEvent.oldLockMethod,
                        authEvent.newLockMethod) }
                }
                // An invalid_grant answer has just marked the stored refresh token invalid: the
                // error flow opens over the current screen to log in again or forget the user.
                is AuthEvent.TokenRefreshFailed -> if (tokenService.getActiveToken()?.isRefreshTokenInvalid() == true) {
                    // runOnUiThread moves startActivity onto the main thread whatever thread
                    // delivered the event, and with no current activity nothing opens.
                    activeActivityService.getCurrentActivity()?.let { it.runOnUiThread { it.startActivity(Intent(it, ErrorFlowActivity::class.java)) } }
                }
                else -> {}
            }
        }
    }

    /**
     * All three registrations happen in the constructor, so creating a second instance registers
     * the callbacks and the event listener again.
     */
    init {
        lockService.registerLifecycleCallbacks(config.application)
        activeActivityService.register(config.application)
        eventService.addListener(listener)
    }

    /**
     * Suspends until the token service yields a valid token, with forceRefresh passed straight
     * through, and returns only its token data without the user fields.
     */
    override suspend fun requireToken(forceRefresh: Boolean): TokenData {
        return tokenService.requireValidToken(forceRefresh).tokenData
    }

    override fun getFlowState(): IdentityEnvironment {
        return environmentService.resolveEnvironment()
    }

    override fun getLockMethod(): LockMethod? {
        return lockService.getActiveLockMethod()
    }

    override fun getToken(): TokenData? {
        // Unlike requireToken this neither suspends nor refreshes, and returns whatever token is
        // stored, or null when none is.
        return tokenService.getActiveToken()?.tokenData
    }

    override suspend fun signOut() {
        // The token is cleared before the lock state, so the user is already gone when the lock
        // reset runs.
        tokenService.clearActiveToken()
        lockService.clearLockState()
    }

    override fun getUser(): UserData? {
        return tokenService.getActiveToken()?.userData
    }

    @Keep
    internal fun setUserForTest(identityData: IdentityData) {
        // Stores the given identity as the active token, then sets the lock method to UNLOCKED.
        tokenService.saveToken(identityData)
        lockService.setLockMethod(LockMethod.UNLOCKED)
    }

    companion object
}
