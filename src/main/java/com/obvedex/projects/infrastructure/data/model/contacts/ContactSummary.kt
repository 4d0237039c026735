/*
 * Holds a contact's id, name and avatar colour as a small Serializable value with hand-written
 * equality. It can be built from either a full Contact or the contact fields of a Project.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.project.Project
import java.io.Serializable

@JsonClass(generateAdapter = true)
class ContactSummary(
    val id: String,
    val name: String,
    val avatarColor: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactSummary) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (avatarColor != other.avatarColor) return false

        return true
    }

    /**
     * Uses a 31-multiplier hash over the same three fields that equals compares; a null
     * avatarColor contributes 0, so equal summaries always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (avatarColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContactSummary(id=$id, name=$name, avatarColor=$avatarColor)"
    }

    companion object {

        /**
         * Copies the Contact's avatarColour into avatarColor; a summary's own JSON key is
         * avatarColor, not the Contact's avatarColour.
         */
        fun fromContact(contact: Contact): ContactSummary {
            return ContactSummary(
                id = contact.contactId,
                name = contact.name,
                avatarColor = contact.avatarColour
            )
        }

        /**
         * Creates a ContactSummary from the contact fields of a Project.
         */
        fun fromProject(project: Project): ContactSummary {
            return ContactSummary(
                id = project.contactId,
                name = project.contactName,
                avatarColor = project.contactAvatarColour
            )
        }
    }
}
