/*
 * Pairs the project given at construction with each contact passed in, with the project first, so
 * every pair shares that project.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.infrastructure.data.model.project.Project

internal class ProjectContactPairMapper(
    private val project: Project,
) : Function1<Contact, Pair<Project, Contact>> {
    override fun invoke(contact: Contact): Pair<Project, Contact> = Pair(project, contact)
}
