/*
 * Base for controllers that watch one device state through a ConstraintTracker and tell a listener
 * whether the matching work specs may run. setTrackedWorkSpecs selects the matching specs and
 * keeps the controller subscribed to the tracker only while at least one matches. Each tracker
 * update arrives in onConstraintChanged, is cached, and is reported to the listener.
 */
package app.work.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

internal abstract class ConstraintController<T>(private val tracker: ConstraintTracker<T>) : androidx.work.impl.constraints.ConstraintListener<T> {
    @Suppress("MemberVisibilityCanBePrivate")
    var listener: ConstraintListener? = null
        set(value) {
            // A newly assigned listener gets the cached state reported right away, but only when
            // it differs from the current listener.
            if (field != value) {
                field = value
                notifyListener(value, currentValue)
            }
        }

    /**
     * Null until the tracker delivers its first value; notifyListener reports a null value as
     * constraints not met.
     */
    private var currentValue: T? = null
    private val matchingWorkSpecs = mutableListOf<WorkSpec>()
    private val matchingWorkSpecIds = mutableListOf<String>()

    abstract fun matchesWorkSpec(workSpec: WorkSpec): Boolean

    abstract fun isConstraintMet(value: T): Boolean

    private fun notifyListener(callback: ConstraintListener?, currentValue: T?) {
        if (matchingWorkSpecs.isEmpty() || callback == null) {
            return
        }
        // A true result from isConstraintMet leads to onConstraintsNotMet, so subclasses return
        // true for the blocking state; for example, BatteryNotLowController returns true when its
        // tracker reports false.
        if (currentValue == null || isConstraintMet(currentValue)) {
            callback.onConstraintsNotMet(matchingWorkSpecs)
        } else {
            callback.onConstraintsMet(matchingWorkSpecs)
        }
    }

    override fun onConstraintChanged(newValue: T) {
        currentValue = newValue
        notifyListener(listener, newValue)
    }

    /**
     * Checks whether a constraint controller is keeping track of a particular dependency.
     *
     * @param workSpecId the [WorkSpec] id to check for.
     * @return true if the dependency exists, and it is met.
     */
    fun isWorkSpecConstrained(workSpecId: String): Boolean {
        // Returns false while no value has arrived yet, even when the id is tracked.
        currentValue?.let { currentValue ->
            if (isConstraintMet(currentValue) && matchingWorkSpecIds.contains(workSpecId)) {
                return true
            }
        }
        return false
    }

    fun setTrackedWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        matchingWorkSpecs.apply {
            clear()
            matchingWorkSpecIds.clear()

            workSpecs.forEach { workSpec ->
                if (matchesWorkSpec(workSpec)) {
                    add(workSpec)
                }
            }

            matchingWorkSpecs.forEach { workSpec ->
                matchingWorkSpecIds.add(workSpec.id)
            }
        }

        // The tracker subscription follows the match list: the listener is removed when nothing
        // matches and added otherwise.
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }
        notifyListener(listener, currentValue)
    }

    fun reset() {
        if (matchingWorkSpecs.isNotEmpty()) {
            matchingWorkSpecs.clear()
            tracker.removeListener(this)
        }
    }

    interface ConstraintListener {
        fun onConstraintsMet(workSpecs: List<WorkSpec>)

        fun onConstraintsNotMet(workSpecs: List<WorkSpec>)
    }
}
