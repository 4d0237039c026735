/*
 * Deletes a project's time entries through the repository, subscribed on the RxJava io scheduler,
 * with no observeOn applied here.
 */
package app.projectdetails

import app.projects.repo.TimeEntryRepository2

class RefreshTimeEntriesUseCase(
  private val timeRepository: TimeEntryRepository2
) {

  fun refreshTimeEntries(projectId: String): io.reactivex.Completable {
    return timeRepository.deleteTimeEntriesForProject(projectId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
  }
}
