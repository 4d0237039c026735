/*
 * Declares the calls a project form's presenter makes on its screen: the contact list and its
 * loading state, name, visibility, estimate and deadline text, and the save button and dismissal.
 * Error and loading callbacks come from the two extended interfaces.
 */
package ui

import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import app.project.ui.ErrorView
import app.ui2.LoadingStateListener
import ui.fabmenu.ItemAdapter

/**
 * The form shared by the add, edit and copy project screens, as its presenters drive it.
 */
interface ModifyProjectView : ErrorView, LoadingStateListener {
    fun showContacts(contacts: List<Contact>)
    fun setContactText(contactName: String?)
    /** Hands over the progress of the form's requests, shown in the host's toolbar. */
    fun openProject(itemAdapter: ItemAdapter)
    fun hasUnsavedChanges(): Boolean
    fun setProjectName(projectName: String?)
    fun setProjectVisible(isVisible: Boolean)
    fun setContactLoading(isLoading: Boolean)
    fun setEstimateText(estimateText: String?)
    fun setEstimateCalcType(isFixedProjectCost: Boolean)
    /**
     * The deadline text and its error arrive together, so one call updates both.
     */
    fun setDeadlineText(text: String?, dateError: String?)
    fun setSaveEnabled(enabled: Boolean)
    fun onDismiss()
}
