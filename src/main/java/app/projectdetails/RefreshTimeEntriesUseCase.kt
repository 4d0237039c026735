package app.projectdetails

import app.projects.repo.TimeEntryRepository2

class RefreshTimeEntriesUseCase(
  private val timeRepository: TimeEntryRepository2
) {

  fun refreshTimeEntries(projectId: String): an.b_2 {
    // Delegates the refresh to the repository for the given project id.
    return timeRepository.refreshForProject(projectId).z(ao.a_2.c())
  }
}
