/*
 * Streams the current user's permissions from the user repository's current settings, with
 * schedulerProvider's schedulers applied. The parameters argument is ignored, so any value can be
 * passed.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyFlowableSchedulers
import permissions.UserPermissions
import app.projects.repo.UserRepository
import io.reactivex.Flowable

class GetPermissionsUseCase(
    private val userRepository: UserRepository,
    private val schedulerProvider: DateRange)
    : Transformer<Any, Flowable<UserPermissions>>(){
        override fun execute(parameters: Any): Flowable<UserPermissions> =
                userRepository.getCurrentUserSettings().applyFlowableSchedulers(schedulerProvider)

}
