/*
 * Holds a ProjectDataCleaner reference and declares no members of its own.
 */
package app.projects4

import app.dao.ProjectDataCleaner

class AssignedUserRepository(private val assignedUserDao: ProjectDataCleaner) {

}
