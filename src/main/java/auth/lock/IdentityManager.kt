/*
 * A process-wide singleton that builds an AuthController from an ApiConfig and hands out its
 * session. initialise must run before getState or requireIdentity, which otherwise throw, and
 * calling it again replaces the controller. Listeners are only stored in a list here, and nothing
 * in this object notifies them.
 */
package auth.lock

import auth.core.AuthClient
import auth.core.AuthController
import auth.core.ConfigHolder

/**
 * Holds the initialised [AuthController] and the registered auth listeners.
 */
object IdentityManager {
  private var current: AuthController? = null
  val listeners: MutableList<AuthStateListener> = ArrayList()

  @JvmStatic
  fun addListener(authListener: AuthStateListener) {
    listeners += authListener
  }

  @JvmStatic
  fun getState(): AuthSession {
    return requireIdentity().getSession();
  }

  @JvmStatic
  fun initialise(config: ApiConfig): AuthSession {
    val current =
      AuthController(config, ConfigHolder(config), AuthClient())
    this.current = current;

    return current.getSession();
  }

  @JvmStatic
  fun removeListener(authListener: AuthStateListener) {
    listeners -= authListener
  }

  fun requireIdentity(): AuthController {
    return current ?: throw IllegalArgumentException("Identity has not been initialised!")
  }
}
