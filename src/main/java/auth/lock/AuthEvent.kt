/*
 * A closed set of authentication events covering lock state, browser login, token refresh and
 * revocation, active-token changes and errors, each carrying the user or package id and token
 * fragments it concerns.
 */
package auth.lock

sealed class AuthEvent {
  /**
   * Initialised is a plain class rather than a data class or object, so two instances compare by
   * identity.
   */
  class Initialised : AuthEvent()
  data class ApplicationLocked(val lockMethod: LockMethod) : AuthEvent()
  data class ApplicationUnlocked(val lockMethod: LockMethod) : AuthEvent()
  /**
   * oldLockMethod is nullable, so a change can be reported with no previous method.
   */
  data class LockMethodChanged(val oldLockMethod: LockMethod?, val newLockMethod: LockMethod) : AuthEvent()
  data class BrowserLoginStarted(val packageId: String) : AuthEvent()
  data class BrowserLoginSucceeded(val packageId: String) : AuthEvent()
  data class BrowserLoginError(val packageId: String) : AuthEvent()

  data class TokenRefreshPreviouslyFailed(val userId: String) : AuthEvent()
  data class TokenRefreshStarted(val userId: String, val oldPartialRefreshToken: String) : AuthEvent()
  data class TokenRefreshSucceeded(val userId: String, val partialOldRefreshToken: String, val partialNewRefreshToken: String) : AuthEvent()
  data class TokenRefreshFailed(val userId: String, val oldPartialRefreshToken: String) : AuthEvent()

  data class UserRecoveredFromError(val userId: String, val accessToken: String) : AuthEvent()
  /**
   * success tells whether revoking the refresh token worked; the event is sent either way.
   */
  data class TokenRevocation(val userId: String, val partialRefreshToken: String, val success: Boolean) : AuthEvent()

  data class ActiveTokenSet(val userId: String, val partialRefreshToken: String) :
    AuthEvent()

  data class ActiveTokenCleared(
    val userId: String,
    val partialRefreshToken: String,
  ) : AuthEvent()

  /**
   * Wraps any throwable received by the error service.
   */
  data class ErrorServiceReceivedError(val throwable: Throwable) : AuthEvent()
}
