package app.projects.repo

import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent

/**
 * Stored geofence parameters, transition events, and completed transitions, each kept as its own
 * list with a getter; geofences have an adder, transition events and completed transitions a remover.
 */
interface GeoFenceRepository {
    fun getGeoFences(): List<@JvmSuppressWildcards GeoFenceParams>
    fun addGeoFence(fence: GeoFenceParams)
    fun getTransitionEvents(): List<TransitionEvent>
    fun removeTransitionEvent(event: TransitionEvent)
    fun getCompletedTransitions(): List<CompletedTransition>
    fun removeCompletedTransition(completedTransition: CompletedTransition)
}
