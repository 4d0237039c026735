/*
 * Saves a geofence location either as a new entry or as changes to an existing one, chosen by
 * which parameter subtype the caller passes to save. New entries get a random UUID and copy the
 * project's name, contact name and avatar colour from the project repository. Edits look up the
 * stored geofence by id and refresh those project fields only when the project id has changed.
 * Every path is a Completable subscribed on the IO scheduler, so repository calls run off the
 * caller's thread.
 */
package app.projects3

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.GeoFenceRepository
import app.projects.repo.ProjectRepositoryImpl
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import java.util.UUID

class GeofenceEditUseCase(
    private val geofenceRepository: GeoFenceRepository,
    private val projectsRepository: ProjectRepositoryImpl,
) {
    /**
     * Input to save: AddParameters describes a location that has no id yet, while EditParameters
     * names the locationId of an existing geofence to change.
     */
    sealed class GeofenceParameters {
        data class AddParameters (
            val projectId: String,
            val locationLabel: String,
            val shortAddress: String,
            val address: String,
            val lat: Double,
            val long: Double,
            val radiusMetres: Double,
        ): GeofenceParameters()

        data class EditParameters (
            val locationId: String,
            val projectId: String,
            val locationLabel: String,
            val shortAddress: String,
            val address: String,
            val lat: Double,
            val long: Double,
            val radiusMetres: Double,
        ): GeofenceParameters()
    }

    /**
     * The when over the sealed class is exhaustive and needs no else branch, so adding a subtype
     * forces a new branch here.
     */
    fun save(parameters: GeofenceParameters): Completable = when (parameters) {
        is GeofenceParameters.AddParameters -> addLocation(parameters)
        is GeofenceParameters.EditParameters -> editLocation(parameters)
    }

    private fun addLocation(parameters: GeofenceParameters.AddParameters): Completable {
        // firstOrError takes only the first project emitted, so one save happens per subscription;
        // an empty project stream ends in a NoSuchElementException and nothing is written.
        return projectsRepository.getProject(parameters.projectId)
            .firstOrError()
            .flatMapCompletable { project ->
                Completable.fromAction {
                    // Building the geofence inside fromAction defers the write to subscription, on
                    // the IO thread, and each new entry starts with isUsed set to true.
                    geofenceRepository.addGeoFence(
                        GeoFenceParams(
                            id = UUID.randomUUID().toString(),
                            projectId = parameters.projectId,
                            projectName = project.name,
                            projectContactName = project.contactName,
                            projectAvatarColor = project.contactAvatarColour,
                            locationLabel = parameters.locationLabel,
                            shortAddress = parameters.shortAddress,
                            address = parameters.address,
                            latitude = parameters.lat,
                            longitude = parameters.long,
                            radiusMetres = parameters.radiusMetres,
                            isUsed = true,
                        )
                    )
                }
            }
            .subscribeOn(Schedulers.io())
    }

    private fun editLocation(parameters: GeofenceParameters.EditParameters): Completable {

        // Reading inside fromCallable defers the lookup to subscription; if no stored geofence has
        // the given id, first throws NoSuchElementException and the Completable fails without
        // writing.
        return Single.fromCallable {
            geofenceRepository.getGeoFences().first { it.id == parameters.locationId }
        }.flatMapCompletable { existingGeofence ->
            if (existingGeofence.projectId != parameters.projectId) {
                // the project associated with this geofence has changed, update the contact details for the project
                projectsRepository.getProject(parameters.projectId)
                    .firstOrError()
                    .flatMapCompletable { project ->
                        Completable.fromAction {
                            // The copy keeps the existing id and every field not listed, while the
                            // project and location fields are replaced; moving a geofence from
                            // project A to project B takes B's name, contact name and colour.
                            geofenceRepository.addGeoFence(
                                existingGeofence.copy(
                                    projectId = parameters.projectId,
                                    projectName = project.name,
                                    projectContactName = project.contactName,
                                    projectAvatarColor = project.contactAvatarColour,
                                    locationLabel = parameters.locationLabel,
                                    shortAddress = parameters.shortAddress,
                                    address = parameters.address,
                                    latitude = parameters.lat,
                                    longitude = parameters.long,
                                    radiusMetres = parameters.radiusMetres,
                                )
                            )
                        }
                    }
            } else {
                // Same project: only the location fields change, and the stored project name,
                // contact name and colour are kept as they were.
                Completable.fromCallable {
                    geofenceRepository.addGeoFence(
                        existingGeofence.copy(
                            locationLabel = parameters.locationLabel,
                            shortAddress = parameters.shortAddress,
                            address = parameters.address,
                            latitude = parameters.lat,
                            longitude = parameters.long,
                            radiusMetres = parameters.radiusMetres,
                        )
                    )
                }
            }
        }.subscribeOn(Schedulers.io())
    }

}
