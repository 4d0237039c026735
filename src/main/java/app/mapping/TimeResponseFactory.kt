/*
 * Wraps a time-entry list unchanged as the items of a TimeResponse; an empty list gives no items.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.infrastructure.data.model.time.TimeResponse

internal object TimeResponseFactory : Function1<List<TimeEntry>, TimeResponse> {
    override fun invoke(it: List<TimeEntry>): TimeResponse =
        TimeResponse(
            items = it,
        )
}
