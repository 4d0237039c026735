/*
 * Holds a ProjectsApi reference and declares no members of its own.
 */
package app.projects4

import projects.api.ProjectsApi

class ProjectsRepository(private val projectsApi: ProjectsApi) {

}
