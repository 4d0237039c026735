/*
 * reduce rebuilds projectName with a fresh validity flag and recomputes isValid from the name and
 * the contact field as it arrives. It then passes the result to validate, so listeners are told
 * once per reduce.
 */
package forms

import app.ui.common.ValidatableField
import project.state.ProjectState

/**
 * Checks the project name of a project form: it must not be blank nor longer than [maxChars]. The
 * form is valid when its contact and name both are.
 */
open class NameValidator(private val maxChars: Int) : BaseStateReducer<ProjectState>() {

    /**
     * A maxChars of zero or less drops the length check. Example with 5: "Alpha" passes, while
     * "Alphas" and a name of only spaces fail.
     */
    protected fun isValidName(name: String?): Boolean =
        !name.isNullOrBlank() && (maxChars <= 0 || name.length <= maxChars)

    override fun reduce(state: ProjectState?): ProjectState {
        checkNotNull(state) { "State == null" }
        val name = state.projectName.value
        val checked = state.copy(projectName = ValidatableField(name, isValidName(name)))
        return validate(checked.copy(isValid = ValidatableField(isValid(checked))))
    }

    protected open fun isValid(state: ProjectState): Boolean =
        state.projectName.isValid && state.contactId.isValid
}
