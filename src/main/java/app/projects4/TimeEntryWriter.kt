/*
 * Combines the reads, three vararg write calls and InvoicingService into one contract for storage
 * and invoicing.
 */
package app.projects4

import app.projects.invoicing.InvoicingService
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

interface TimeEntryWriter : TimeEntryReader, InvoicingService {
  fun saveTimeEntries(vararg timeEntries: TimeEntry)
  fun insertTimeEntries(vararg timeEntries: TimeEntry)
  fun deleteTimeEntries(vararg entries: TimeEntry)
}
