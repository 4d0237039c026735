/*
 * Builds a new project from an add-project request and the first contact in a list. The contact
 * supplies the name, status and avatar colour, and the request supplies the contact id, project
 * name, estimate, deadline and status. An empty contact list throws NoSuchElementException.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import java.util.UUID

// Create a new project with the provided details
internal class CreateProjectMapper(
    private val request: AddProjectRequest,
) : Function1<List<Contact>, Project> {
    /**
     * Each call gets a fresh random UUID as the project id. A null avatar colour falls back to a
     * fixed colour string, a null estimate amount to 0.0, and a null estimate type or status to
     * the apiRef of CUSTOM_AMOUNT or DRAFT. Visibility is always PUBLIC.
     */
    override fun invoke(it: List<Contact>): Project {
        // Only the first contact is read. contactId comes from the request, not from this contact,
        // and the two are not checked against each other.
        val contact = it.first()
        // All amounts start at zero except the estimate taken from the request
        return Project(
            UUID.randomUUID().toString(),
            request.contactId,
            contact.name,
            request.name,
            contact.status,
            "",
            contact.avatarColour ?: "#ff0000",
            Amount("", 0.0),
            0,
            0,
            Amount("", 0.0),
            Amount("", 0.0),
            Amount("", 0.0),
            Amount("", 0.0),
            Amount("", 0.0),
            Amount("", 0.0),
            Amount("", 0.0),
            Amount("", request.estimateAmount ?: 0.0),
            request.estimateAmountType ?: Project.EstimateAmountType.CUSTOM_AMOUNT.apiRef,
            request.deadline,
            request.status ?: Project.ProjectStatus.DRAFT.apiRef,
            visibility = "PUBLIC",
        )
    }
}
