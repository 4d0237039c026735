package sessionlifecycle

import android.app.Application
import auth.lock.AuthStateListener

/**
 * Combines activity lifecycle and auth callbacks with explicit methods to attach and detach them.
 */
interface SessionLifecycleListener : Application.ActivityLifecycleCallbacks,
    AuthStateListener {
    fun registerCallbacks()
    fun unregisterCallbacks()
}
