/*
 * Puts the time-entry list unchanged into a TimeResponse as items; an empty list gives an empty
 * response.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.infrastructure.data.model.time.TimeResponse

internal object TimeResponseMapper : Function1<List<TimeEntry>, TimeResponse> {
    override fun invoke(it: List<TimeEntry>): TimeResponse =
        TimeResponse(
            items = it,
        )
}
