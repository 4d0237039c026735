/*
 * Checks the add project form's save rule through `ProjectStateReducer` with a 10-character limit.
 * "Garden shed 2" has 13 characters, so it fails on length alone, while a blank name or an empty
 * contact fails on its own field.
 */
package forms

import app.ui.common.ValidatableField
import org.junit.Assert.assertEquals
import org.junit.Test
import project.state.ProjectState

/**
 * The add project form saves only with a contact chosen and a name that is neither blank nor
 * longer than the limit.
 */
class ProjectFormRulesTest {

    private fun valid(name: String, contactId: String): Boolean =
        ProjectStateReducer(10).reduce(ProjectState(projectName = ValidatableField(name), contactId = ValidatableField(contactId)))
            .isValid.value

    @Test
    fun nameAndContactAreRequired() {
        assertEquals(true, valid("Shed", "c0000001"))
        assertEquals(false, valid("Shed", ""))
        assertEquals(false, valid("  ", "c0000001"))
        assertEquals(false, valid("Garden shed 2", "c0000001"))
    }
}
