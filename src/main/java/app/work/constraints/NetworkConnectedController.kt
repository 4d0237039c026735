/*
 * Blocks work that needs a CONNECTED network. On Android O and later the network must be both
 * connected and validated, and on older versions being connected is enough; isConstraintMet
 * returns true, meaning blocked, in every other case.
 */
package app.work.constraints

import android.os.Build
import androidx.work.NetworkType
import app.network.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

internal class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun isConstraintMet(value: NetworkState): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
    }
}
