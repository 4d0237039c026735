/*
 * Blocks work that requires storage not low; isConstraintMet returns true, meaning blocked, when
 * the tracker reports false.
 */
package app.work.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

internal class StorageNotLowController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiresStorageNotLow()

    override fun isConstraintMet(value: Boolean): Boolean = !value
}
