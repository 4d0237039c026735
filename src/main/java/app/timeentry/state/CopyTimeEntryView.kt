/*
 * Declares what the copy screen must render: the selected user, project, description, the copied
 * result, client details, and the loading holders the presenter passes in.
 */
package app.timeentry.state

import app.selection.UserSelection
import app.timeentry.form.TimeEntryFormView
import app.ui.binding.SnackbarHandler
import app.ui2.LoadingStateListener
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import selection2.ProjectSelection
import ui.fabmenu.ItemAdapter

interface CopyTimeEntryView : TimeEntryFormView<TimeEntryState>, SnackbarHandler, LoadingStateListener {
    /**
     * The presenter passes ourselves as true when the user's id equals the logged-in user id.
     */
    fun setUser(user: UserSelection, ourselves: Boolean)
    fun showCopiedTimeEntry(timeEntry: TimeEntry)
    fun showClient(clientId: String)
    fun showProjectSelection(selection: ProjectSelection)
    fun setModifyStaffEnabled(modifyStaff: Boolean)
    fun setDuration(minutes: ItemAdapter)
    fun setDescription(description: String?)
}
