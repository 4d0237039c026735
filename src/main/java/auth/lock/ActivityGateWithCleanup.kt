package auth.lock

import android.app.Activity

/**
 * Unlike ActivityGate, this adds a cleanUp hook for releasing work when the gate is no longer
 * needed.
 */
interface ActivityGateWithCleanup {

    /**
     * Returns flag, if gate can handle passed [Activity]
     * @param activity [Activity] that is currently shown to user
     *
     */
    fun canHandle(
        activity: Activity
    ): Boolean



    /**
     * Hook to finish some clean up or stopping actions
     */
    fun cleanUp()

}
