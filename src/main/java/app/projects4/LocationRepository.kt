/*
 * Declares storage for geofences, transition events and completed transitions. Each kind has an
 * add call, a list-all call and a per-project list call. Transition events and completed
 * transitions are removed one object at a time, while geofences are deleted in bulk by project.
 * All calls return plain values, not Rx streams.
 */
package app.projects4

import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent

interface LocationRepository {
  /**
   * The result is nullable, so callers must handle the case where nothing matches locationId and
   * isUsed.
   */
  fun findGeoFence(locationId: String, isUsed: Boolean): GeoFenceParams?
  fun addGeoFence(geoFenceParams: GeoFenceParams)
  fun removeTransitionEvent(transitionEvent: TransitionEvent)
  fun getGeoFences(): List<GeoFenceParams>
  fun getCompletedTransitions(): List<CompletedTransition>
  fun getTransitionEvents(): List<TransitionEvent>
  fun removeCompletedTransition(completeTransition: CompletedTransition)
  fun getCompletedTransitionsFor(projectId: String): List<CompletedTransition>
  fun getGeoFencesFor(projectId: String): List<GeoFenceParams>
  fun deleteGeoFencesFor(projectId: String)
  fun addTransitionEvent(transitionEvent: TransitionEvent)
  fun addCompletedTransition(completedTransition: CompletedTransition)
  fun getTransitionEventsFor(projectId: String): List<TransitionEvent>
}
