/*
 * Immutable value pairing one project with a list of users.
 */
package app.projects3

import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

data class GetUsersAndProjectResult(val project: Project, val users: List<UserInfo>)
