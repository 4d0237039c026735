/*
 * Blocks work whose constraints require battery not low; isConstraintMet returns true, meaning
 * blocked, when the tracker reports false.
 */
package app.work.constraints

import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.model.WorkSpec

internal class BatteryNotLowController(tracker: BatteryNotLowTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiresBatteryNotLow()

    override fun isConstraintMet(value: Boolean): Boolean = !value
}
