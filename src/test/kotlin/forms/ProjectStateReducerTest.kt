/*
 * Checks the project form rules, using a name limit of 10 characters. `ProjectStateReducer` marks
 * the contact and the name valid or not, and sets overall validity from both. `NameValidator`
 * checks only the name and carries the copied contact over. Registered listeners receive each
 * state the reducer returns.
 */
package forms

import app.ui.common.ValidatableField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import project.state.ProjectState

/**
 * The rules of the add, edit and copy project forms: a project needs a contact and a name within
 * the length limit before it can be saved.
 */
class ProjectStateReducerTest {

    private val reducer = ProjectStateReducer(10)

    private fun form(contactId: String, name: String) =
        ProjectState(contactId = ValidatableField(contactId), projectName = ValidatableField(name))

    @Test
    fun aProjectNeedsAContactAndAName() {
        // A default state is checked as invalid, and both fields are individually marked invalid.
        val empty = reducer.reduce(ProjectState())
        assertFalse(empty.isValid.value)
        assertFalse(empty.contactId.isValid)
        assertFalse(empty.projectName.isValid)

        val noContact = reducer.reduce(form("", "Roof"))
        assertFalse(noContact.isValid.value)
        // A missing contact fails the whole form but leaves the name's own validity true.
        assertTrue(noContact.projectName.isValid)

        assertTrue(reducer.reduce(form("contact-1", "Roof")).isValid.value)
    }

    @Test
    fun aBlankOrTooLongNameIsInvalid() {
        assertFalse(reducer.reduce(form("contact-1", "   ")).projectName.isValid)
        // Exactly 10 characters is allowed; 11 fails both the name and the form.
        assertTrue(reducer.reduce(form("contact-1", "x".repeat(10))).isValid.value)
        val tooLong = reducer.reduce(form("contact-1", "x".repeat(11)))
        assertFalse(tooLong.projectName.isValid)
        assertFalse(tooLong.isValid.value)
    }

    @Test
    fun theCopyFormChecksTheNameAndKeepsTheCopiedContact() {
        val validator = NameValidator(10)
        val copied = ProjectState(contactId = ValidatableField("contact-1", true), projectName = ValidatableField("Copy of Roof"))
        // "Copy of Roof" has 12 characters, over the limit of 10, so the copy fails; "Roof 2" with
        // 6 passes.
        val checked = validator.reduce(copied)
        assertFalse(checked.isValid.value)
        assertEquals("contact-1", checked.contactId.value)
        assertTrue(validator.reduce(copied.copy(projectName = ValidatableField("Roof 2"))).isValid.value)
    }

    @Test
    fun registeredListenersHearEachCheckedState() {
        var heard: ProjectState? = null
        reducer.register(object : BaseStateReducer.Listener<ProjectState> {
            override fun onStateValidated(validatedState: ProjectState) {
                heard = validatedState
            }
        })
        val checked = reducer.reduce(form("contact-1", "Roof"))
        // The listener receives a state equal to the one `reduce` returns.
        assertEquals(checked, heard)
    }
}
