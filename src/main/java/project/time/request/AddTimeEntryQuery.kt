/*
 * Carries the project id and request body for adding a time entry, as one Query case.
 */
package project.time.request

import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest

data class AddTimeEntryQuery(
    val projectId: String,
    val addTimeRequest: AddTimeRequest
) : Query()
