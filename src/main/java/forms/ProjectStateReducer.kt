/*
 * Sets the contact field's validity from whether contactId is blank, then hands the copy to
 * NameValidator.reduce, which checks the name, sets isValid and notifies the listeners.
 */
package forms

import app.ui.common.ValidatableField
import project.state.ProjectState

/**
 * Checks a new project's form: a contact must be chosen and the name must pass [NameValidator].
 */
class ProjectStateReducer(maxChars: Int) : NameValidator(maxChars) {

    override fun reduce(state: ProjectState?): ProjectState {
        checkNotNull(state) { "State == null" }
        val contactId = state.contactId.value
        return super.reduce(state.copy(contactId = ValidatableField(contactId, contactId.isNotBlank())))
    }
}
