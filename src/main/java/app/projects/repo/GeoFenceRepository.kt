package app.projects.repo

import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent

/**
 * Stored geofence parameters, transition events, and completed transitions, each kept as its own
 * list with a getter and an adder.
 */
interface GeoFenceRepository {
    fun getGeoFences(): List<@JvmSuppressWildcards GeoFenceParams>
    fun addGeoFence(fence: GeoFenceParams)
    fun getTransitionEvents(): List<TransitionEvent>
    fun addTransitionEvent(event: TransitionEvent)
    fun getCompletedTransitions(): List<CompletedTransition>
    fun addCompletedTransition(completedTransition: CompletedTransition)
}
