package auth.lock

import android.app.Activity

/**
 * Gate that decides whether it handles a given [Activity]
 */
fun interface ActivityGate {
    /**
     * Returns flag, if gate can handle passed [Activity]
     * @param activity [Activity] that is currently shown to user
     *
     */
    fun canHandle(
        activity: Activity
    ): Boolean
}
