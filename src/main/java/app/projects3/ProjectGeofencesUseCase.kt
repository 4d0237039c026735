/*
 * Loads the geofences belonging to one project, deferring the repository read into fromCallable so
 * it runs on the IO scheduler at subscription.
 */
package app.projects3

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.GeofenceRepositoryImpl
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams

class ProjectGeofencesUseCase(private val repository: GeofenceRepositoryImpl) {
    fun getGeofences(projectId: String): Single<List<GeoFenceParams>> = Single
        .fromCallable {
            repository.getGeofencesByProject(projectId)
        }
        .subscribeOn(Schedulers.io())
}
