/*
 * Keeps one stored identity token usable and handles its removal. requireValidToken hands back the
 * stored token when it is fresh; otherwise it calls the token endpoint, saves the new data and
 * dispatches refresh events. clearActiveToken runs the configured cleanup, deletes the stored
 * token and then asks the revocation endpoint to revoke it. Refresh work runs under the companion
 * mutex, so a storage read inside the lock sees the result of any refresh that finished just
 * before. The clearing flag links the two paths, and every event carries only a partial refresh
 * token.
 */
package com.obvedex.identity.services.token

import auth.lock.ApiConfig
import auth.lock.AuthEvent.ActiveTokenCleared
import auth.lock.AuthEvent.ActiveTokenSet
import auth.lock.AuthEvent.TokenRefreshFailed
import auth.lock.AuthEvent.TokenRefreshPreviouslyFailed
import auth.lock.AuthEvent.TokenRefreshStarted
import auth.lock.AuthEvent.TokenRefreshSucceeded
import auth.lock.AuthEvent.TokenRevocation
import auth.isValid
import auth.lock.isNotExpiringSoon
import auth.lock.isRefreshTokenInvalid
import auth.lock.withInvalidGrant
import app.identity.environment.EnvironmentService
import app.errors.ErrorHandler
import app.events.EventBus
import com.obvedex.identity.IdentityData
import com.obvedex.identity.infrastructure.error.IdentityNetworkException
import com.obvedex.identity.infrastructure.error.isInvalidGrant
import logging.AppLogger
import identity.response.unwrapResponse
import openid.OpenIdService
import text.StringUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal class TokenService(
    private val tokenApi: TokenApi,
    private val tokenStorage: TokenStorage,
    private val environmentService: EnvironmentService,
    private val openIdService: OpenIdService,
    private val errorService: ErrorHandler,
    private val eventService: EventBus,
    private val config: ApiConfig,
) {
    companion object {
        // Shared by all instances so that token refreshes never overlap.
        private val mutex = Mutex()
    }

    // Set while the active token is being cleared; refresh failures are then rethrown instead of reported.
    private val clearing = AtomicBoolean(false)
    /**
     * Passed to withContext in clearActiveToken, so that block runs as a child of this
     * SupervisorJob rather than of the caller's Job.
     */
    private var job: Job = SupervisorJob()

    /**
     * Returns whatever storage holds, including expired or invalid tokens, and null when nothing
     * is stored or the stored data cannot be decoded.
     */
    fun getActiveToken(): IdentityData? = tokenStorage.loadToken()

    /**
     * Replaces only the stored refresh token with one from the update endpoint. It throws when no
     * token is stored, because that check sits outside runCatching. Every later failure is
     * discarded and leaves storage unchanged.
     */
    private suspend fun updateRefreshToken() {
        return mutex.withLock {
            val identityData = tokenStorage.loadToken()
                ?: error("Attempted to requireValidToken with no token stored in the TokenStorage")

            runCatching {
                val config = openIdService.getConfig()
                val environment = environmentService.resolveEnvironment()

                AppLogger.info("Refreshing refresh token")
                val traceId = UUID.randomUUID().toString()

                val response = tokenApi.updateRefreshToken(
                    url = config.tokenEndpoint,
                    clientId = environment.clientId,
                    refreshToken = identityData.tokenData.refreshToken,
                    correlationId = traceId
                )

                val refreshTokenResponse = response.unwrapResponse(traceId)

                // The access token and user data are carried over unchanged from the token loaded
                // under the lock.
                val newData = identityData.copy(
                    tokenData = identityData.tokenData.copy(refreshToken = refreshTokenResponse.refreshToken)
                )

                tokenStorage.saveToken(newData)
            }
        }
    }


    /**
     * Returns at once when no token is stored. The order is cleanup, then local removal, then
     * revocation, so the token is gone locally whatever the server answers.
     */
    suspend fun clearActiveToken() {
        val activeToken = tokenStorage.loadToken() ?: return

        withContext(job) {
            // While this is set, any requireValidToken failure is rethrown to its caller instead
            // of dispatching failure events and going to the error handler.
            clearing.set(true)

            // Cleanup errors are ignored, so the flag is still reset and the token is still
            // cleared.
            runCatching {
                config.cleanupBehaviour.cleanup(userId = activeToken.userData.userId)
            }

            clearing.set(false)

            tokenStorage.clearToken()

            eventService.dispatchEvent(ActiveTokenCleared(
                userId = activeToken.userData.userId,
                partialRefreshToken = activeToken.tokenData.refreshToken.let { StringUtils.partial(it, 2) }
            ))

            // Uses the token captured before it was cleared. Any config, network or response error
            // here is dropped.
            runCatching {
                val config = openIdService.getConfig()
                val environment = environmentService.resolveEnvironment()

                AppLogger.info("Revoking token")

                val traceId = UUID.randomUUID().toString()

                val response = tokenApi.revokeToken(
                    url = config.revocationEndpoint,
                    clientId = environment.clientId,
                    refreshToken = activeToken.tokenData.refreshToken,
                    correlationId = traceId
                )

                // Dispatched before unwrapResponse, so the event is sent with success false even
                // when the response then fails to unwrap.
                eventService.dispatchEvent(TokenRevocation(
                    userId = activeToken.userData.userId,
                    partialRefreshToken = activeToken.tokenData.refreshToken.let { StringUtils.partial(it, 2) },
                    success = response.isSuccessful
                ))

                response.unwrapResponse(traceId)

                AppLogger.info("Token revoked")
            }
        }
    }

    /**
     * Returns the stored token untouched when it is not expiring soon, is valid and no refresh is
     * forced; otherwise it refreshes. Throws when no token is stored.
     */
    internal suspend fun requireValidToken(forceRefresh: Boolean): IdentityData {
        val preMutexToken = tokenStorage.loadToken()
        // This step runs outside the lock because updateRefreshToken takes the same mutex itself.
        if (preMutexToken != null && !preMutexToken.isValid) {
            updateRefreshToken()
        }

        return mutex.withLock {
            // Reloaded under the lock because another caller may have refreshed, or a prior step
            // may have changed, the token while this one waited.
            val initialToken = tokenStorage.loadToken()
                ?: error("Attempted to requireValidToken with no token stored in the TokenStorage")

            if (initialToken.tokenData.isNotExpiringSoon() && !forceRefresh && initialToken.isValid) {
                return@withLock initialToken
            }

            val config = openIdService.getConfig()
            val environment = environmentService.resolveEnvironment()

            AppLogger.info("Refreshing token")

            val traceId = UUID.randomUUID().toString()

            runCatching {
                // A token already flagged as having an invalid refresh token skips the network
                // call and takes the failure path with TokenPreviouslyInvalid.
                if (initialToken.isRefreshTokenInvalid()) {
                    throw IdentityNetworkException.TokenPreviouslyInvalid()
                }

                refreshStarted(initialToken)

                val response = tokenApi.refreshAccessToken(
                    url = config.tokenEndpoint,
                    clientId = environment.clientId,
                    refreshToken = initialToken.tokenData.refreshToken,
                    correlationId = traceId
                )

                val refreshResponse = response.unwrapResponse(traceId)
                // The saved data is built entirely from the response, not merged with
                // initialToken.
                val newData = refreshResponse.toIdentityData(config)

                tokenStorage.saveToken(
                    identityData = newData
                )

                refreshSucceeded(previousData = initialToken, newData = newData)

                newData
            }.fold(
                onSuccess = { data ->
                    data
                }, onFailure = { exception ->
                    if (exception is IdentityNetworkException.ErrorResponse && exception.isInvalidGrant()) {
                        // Only an ErrorResponse that isInvalidGrant accepts is saved this way, so
                        // later calls reach the TokenPreviouslyInvalid branch only if
                        // isRefreshTokenInvalid reads this flag.
                        val invalidData = initialToken.withInvalidGrant()
                        tokenStorage.saveToken(invalidData)
                    }

                    if (clearing.get()) {
                        // The exception leaves withLock, which releases the mutex, and reaches the
                        // caller of requireValidToken.
                        throw exception
                    } else {
                        if (exception is IdentityNetworkException.TokenPreviouslyInvalid) {
                            refreshPreviouslyFailed(initialToken)
                        } else {
                            refreshFailed(initialToken)
                        }

                        // If this call returns, its value becomes the result of requireValidToken
                        // in place of refreshed data.
                        errorService.handleError(exception)
                    }
                }
            )
        }
    }

    /**
     * If the write fails, TokenStorage throws and no ActiveTokenSet event is sent.
     */
    fun saveToken(identityData: IdentityData) {
        tokenStorage.saveToken(identityData)

        eventService.dispatchEvent(
            ActiveTokenSet(
                userId = identityData.userData.userId,
                partialRefreshToken = identityData.tokenData.refreshToken.let { StringUtils.partial(it, 2) }
            )
        )
    }

    // region event helpers
    private fun refreshFailed(data: IdentityData) {
        // StringUtils.partial(it, 2) limits the refresh token exposed in the event.
        eventService.dispatchEvent(
            event = TokenRefreshFailed(
                data.userData.userId,
                data.tokenData.refreshToken.let { StringUtils.partial(it, 2) }
            )
        )
    }

    /**
     * Unlike the other helpers, this event carries no refresh token fragment.
     */
    private fun refreshPreviouslyFailed(data: IdentityData) {
        eventService.dispatchEvent(
            event = TokenRefreshPreviouslyFailed(
                data.userData.userId,
            )
        )
    }

    private fun refreshStarted(data: IdentityData) {
        eventService.dispatchEvent(
            event = TokenRefreshStarted(
                data.userData.userId,
                data.tokenData.refreshToken.let { StringUtils.partial(it, 2) }
            )
        )
    }

    /**
     * The old fragment comes from previousData and the new one from newData, so one event records
     * the rotation.
     */
    private fun refreshSucceeded(previousData: IdentityData, newData: IdentityData) {
        eventService.dispatchEvent(
            event = TokenRefreshSucceeded(
                userId = newData.userData.userId,
                partialOldRefreshToken = previousData.tokenData.refreshToken.let { StringUtils.partial(it, 2) },
                partialNewRefreshToken = newData.tokenData.refreshToken.let { StringUtils.partial(it, 2) }
            )
        )
    }
    // endregion
}
