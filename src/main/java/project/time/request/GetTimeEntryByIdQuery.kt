/*
 * Asks for one time entry by project and entry id, with a flag to force a refresh.
 */
package project.time.request

data class GetTimeEntryByIdQuery(
    val isForceRefresh: Boolean,
    val projectId: String,
    val timeEntryId: String
) : Query()
