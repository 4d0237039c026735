/*
 * Matching ignores case, so "admin" and "Admin" both give the admin label. A null role or any
 * other value gives the other-role label.
 */
package app.helpers

import androidx.annotation.StringRes
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg

/**
 * The label shown under an org's name for the user's role in it.
 */
object OrgRoleLabels {

    @StringRes
    fun labelResId(org: ProjectsOrg): Int = when (org.role?.uppercase()) {
        "ADMIN" -> R.string.org_role_admin
        "STANDARD" -> R.string.org_role_standard
        else -> R.string.org_role_other
    }
}
