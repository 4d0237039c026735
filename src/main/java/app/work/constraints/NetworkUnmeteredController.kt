/*
 * Blocks work that needs an unmetered network while the network is disconnected or metered; a true
 * isConstraintMet result is reported as not met.
 */
package app.work.constraints

import android.os.Build
import androidx.work.NetworkType
import app.network.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * Tracks [NetworkType.UNMETERED] constraint
 */
internal class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        val networkType: NetworkType = workSpec.constraints.requiredNetworkType
        // TEMPORARILY_UNMETERED is counted only on Android R and later; on older versions, specs
        // with that type are not tracked by this controller.
        return networkType == NetworkType.UNMETERED ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED)
    }

    override fun isConstraintMet(value: NetworkState): Boolean = !value.isConnected || value.isMetered
}
