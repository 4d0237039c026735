package app.work.constraints

import trackers.BatteryTracker
import model.WorkSpec

internal class BatteryNotLowController(tracker: BatteryTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiresBatteryNotLow()

    /**
     * A true value means battery is low, which holds the work back.
     */
    override fun isConstraintMet(value: Boolean): Boolean = !value
}
