/*
 * Builds the UserSettings used as project details from the current user, the organisation summary
 * and all stored geofences, fetched together on the IO scheduler.
 */
package app.projects3

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.datetime.Optional
import app.model.UserSettings
import app.projects.repo.GeoFenceRepository
import app.projects.repo.OrgRepository
import app.projects.repo.UserRepository
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

class ProjectDetailsUseCase(
    private val orgsRepository: OrgRepository,
    private val userRepository: UserRepository,
    private val geofenceRepository: GeoFenceRepository,
) {

    /**
     * Combiner for the three sources: the user's name and email fill the user fields, the summary
     * supplies orgName and the geofence list is passed through whole.
     */
    private fun buildProjectDetails(
        user: UserInfo,
        org: Optional<OrgSummary>,
        locations: List<GeoFenceParams>,
    ): UserSettings {

        return UserSettings(
            orgName = org.getOrNull()?.name!!,
            userFullName = user.name,
            userEmail = user.email,
            locations = locations
        )
    }

    /**
     * combineLatest emits only after every source has produced a value. take(1) limits summaries
     * to one, fromCallable reads geofences once at subscription, and firstOrError makes the first
     * combination the result, failing with NoSuchElementException if any source completes empty.
     */
    fun getProjectDetails(): Single<UserSettings> {
        return Observable
            .combineLatest(
                userRepository.getCurrentUser(isForceRefresh = false).toObservable(),
                orgsRepository.orgSummaries.take(1),
                Observable.fromCallable {
                    geofenceRepository.getGeoFences()
                },
                ::buildProjectDetails,
            )
            .firstOrError()
            .subscribeOn(Schedulers.io())
    }
}
