/*
 * Blocks work that needs a NOT_ROAMING network; isConstraintMet returns true, meaning blocked,
 * when the tracker reports false.
 */
package app.work.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec

internal class NetworkNotRoamingController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING

    override fun isConstraintMet(value: Boolean): Boolean = !value
}
