package app.work.constraints

import trackers.ConstraintTracker
import model.WorkSpec

internal class NetworkNotRoamingController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiresNetworkNotRoaming()

    /**
     * A true value means roaming, which holds the work back.
     */
    override fun isConstraintMet(value: Boolean): Boolean = !value
}
