/*
 * Returns the first time entry; an empty list throws NoSuchElementException here.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

internal object FirstTimeEntryMapper : Function1<List<TimeEntry>, TimeEntry> {
    override fun invoke(it: List<TimeEntry>): TimeEntry = it.first()
}
