package app.projects3

import an.b_2
import ao.a_2
import app.projects.repo.GeofenceRepositoryImpl

class RemoveGeofenceUseCase (
    private val geofenceRepository: GeofenceRepositoryImpl,
) {
    /**
     * Deletion is deferred until subscription and not run at call time.
     */
    fun removeGeofence(locationId: String): b_2 = b_2.q { geofenceRepository.deleteGeofence(locationId) }.z(a_2.c())
}
