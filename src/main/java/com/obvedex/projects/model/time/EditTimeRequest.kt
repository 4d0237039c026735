/*
 * Moshi-serialized request body for editing a time entry. fromState builds it from a
 * TimeEntryFormState by reading each field's value.
 */
package com.obvedex.projects.model.time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.app.time.entry.edit.state.TimeEntryFormState
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class EditTimeRequest(
        @Json(name = "projectId") val projectId: String,
        @Json(name = "taskId") val taskId: String,
        @Json(name = "dateOrgTz") val date: LocalDate,
        @Json(name = "duration") val duration: Int?,
        @Json(name = "description") val description: String?
) {


    companion object {
        /**
         * The casts fail at runtime if the project, task or date value is null or of another type.
         * The !! throws if durationField or descriptionField returns null.
         */
        fun fromState(state: TimeEntryFormState): EditTimeRequest {
            return EditTimeRequest(
                    state.projectIdField().value() as String,
                    state.taskIdField().value() as String,
                    state.dateField().value() as LocalDate,
                    state.durationField()!!.value(),
                    state.descriptionField()!!.value()
            )
        }
    }
}
