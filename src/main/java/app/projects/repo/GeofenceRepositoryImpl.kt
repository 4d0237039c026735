/*
 * Forwards geofence, transition event and completed transition calls one-to-one to a
 * LocationRepository and holds no state of its own. Every method is synchronous and returns the
 * data source's result unchanged, so ordering and persistence rules are whatever that data source
 * applies.
 */
package app.projects.repo

import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import app.projects4.LocationRepository

class GeofenceRepositoryImpl(private val dataSource: LocationRepository): GeoFenceRepository {
    override fun addGeoFence(params: GeoFenceParams) {
        dataSource.addGeoFence(params)
    }

    override fun removeTransitionEvent(transitionEvent: TransitionEvent) {
        dataSource.removeTransitionEvent(transitionEvent)
    }

    override fun getGeoFences(): List<GeoFenceParams> {
        return dataSource.getGeoFences()
    }

    override fun getCompletedTransitions(): List<CompletedTransition> {
        return dataSource.getCompletedTransitions()
    }

    override fun getTransitionEvents(): List<TransitionEvent> {
        return dataSource.getTransitionEvents()
    }

    override fun removeCompletedTransition(transition: CompletedTransition) {
        dataSource.removeCompletedTransition(transition)
    }

    /**
     * This and the methods below lack override, so they sit outside GeoFenceRepository and can be
     * reached only through this concrete type.
     */
    fun getCompletedTransitionsByProject(projectId: String): List<CompletedTransition> {
        return dataSource.getCompletedTransitionsFor(projectId)
    }

    fun getTransitionEventsByProject(projectId: String): List<TransitionEvent> {
        return dataSource.getTransitionEventsFor(projectId)
    }

    fun getGeofencesByProject(projectId: String): List<GeoFenceParams> {
        return dataSource.getGeoFencesFor(projectId)
    }

    fun addCompletedTransition(completedTransition: CompletedTransition) {
        dataSource.addCompletedTransition(completedTransition)
    }

    /**
     * The id goes unchanged to deleteGeoFencesFor.
     */
    fun deleteGeofence(id: String) {
        dataSource.deleteGeoFencesFor(id)
    }

    /**
     * The nullable result passes straight through, so a null from findGeoFence reaches the caller
     * with no fallback or exception.
     */
    fun getGeofenceById(locationId: String, isUsed: Boolean): GeoFenceParams?  {
        return dataSource.findGeoFence(locationId, isUsed)
    }

    fun addTransitionEvent(transitionEvent: TransitionEvent) {
        dataSource.addTransitionEvent(transitionEvent)
    }
}
