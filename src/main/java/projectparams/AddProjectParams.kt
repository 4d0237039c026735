/*
 * Carries an optional project status as Parcelable parameters for adding a project, defaulting to
 * IN_PROGRESS. The status travels by its enum name behind a presence flag. Equality and hashing
 * depend only on the status.
 */
package projectparams

import android.os.Parcel
import android.os.Parcelable
import com.obvedex.projects.infrastructure.data.model.project.Project

class AddProjectParams(
    val projectStatus: Project.ProjectStatus? = Project.ProjectStatus.IN_PROGRESS
) : ProjectParams() {
    override fun describeContents() = 0

    /**
     * Writes 1 followed by the enum name when a status is present, otherwise a lone 0. For
     * example, IN_PROGRESS writes 1 then "IN_PROGRESS".
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        projectStatus?.also {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        // The run block would otherwise end in a status-or-Unit value, so Unit fixes the
        // override's return type.
        Unit
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddProjectParams> {
            override fun createFromParcel(parcel: Parcel) = AddProjectParams(
                parcel.run {
                    // Any nonzero flag reads a name. valueOf throws if the name matches no current
                    // ProjectStatus constant.
                    if (readInt() != 0) Project.ProjectStatus.valueOf(parcel.readString()!!)
                    else null
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<AddProjectParams>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddProjectParams) return false
        if (projectStatus == other.projectStatus) return true
        return false
    }

    /**
     * A null status hashes to 0.
     */
    override fun hashCode(): Int = projectStatus?.hashCode() ?: 0

    override fun toString() = "AddProjectParams(projectStatus=$projectStatus)"
}
