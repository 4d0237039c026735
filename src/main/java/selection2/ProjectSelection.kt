/*
 * Parcelable snapshot of a chosen project, holding its id, its name, its contact name and its
 * contact avatar colour.
 */
package selection2

import android.os.Parcelable
import com.obvedex.projects.infrastructure.data.model.project.Project
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProjectSelection(
    val projectId: String,
    val projectName: String,
    val contactName: String,
    val contactAvatarColor: String
) : Parcelable {

    companion object {
        /**
         * Copies four Project values in constructor order, mapping contactAvatarColour to
         * contactAvatarColor.
         */
        @JvmStatic
        fun create(project: Project): ProjectSelection {
            return ProjectSelection(project.projectId, project.name, project.contactName,
                project.contactAvatarColour)
        }

    }
}
