/*
 * Lists the events a project form reports to its presenter: field edits, contact and deadline
 * choices, estimate input and submission, plus hooks for loading, dismissing and cancelling. The
 * last five members have defaults, so a presenter with no starting data or unsaved state needs
 * only the abstract callbacks.
 */
package ui

import app.ui.common.Presenter
import com.obvedex.projects.infrastructure.data.model.contacts.ContactSummary
import org.threeten.bp.LocalDate
import project.state.ProjectState

/**
 * What the add, edit and copy project forms tell their presenter.
 */
interface ModifyProjectPresenter<V : ModifyProjectView> : Presenter<V, ProjectState> {
    /** The form shows again; [active] is true on its first showing. */
    /** Hands the view what it shows first: the request progress and the save action. */
    fun onBind()
    fun onActiveChanged(active: Boolean)
    fun onNameChanged(name: String?)
    fun onContactSelected(contactSummary: ContactSummary)
    fun onContactCleared()
    fun onDeadlineSelected(deadlineDay: LocalDate)
    fun onProjectNameChanged(projectName: String)
    fun onPrivacyChanged(isPrivate: Boolean)
    fun onEstimateCalculatedChanged(isCalculated: Boolean)
    fun onEstimateInput(userInput: String)
    fun onSubmitSelected()
    /** Loads what the form starts from; the add form starts empty. */
    fun onLoad() {}
    /**
     * By default the form reports no unsaved changes and allows cancelling, so leaving it never
     * needs confirmation.
     */
    fun hasChanges(): Boolean = false
    fun onDismissed() {}
    /** True when the presenter took the back press over. */
    fun onCancel(): Boolean = false
    fun canCancel(): Boolean = true
}
