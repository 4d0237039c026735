/*
 * Holds one suggested time entry: a geofenced location, the project it belongs to, and an optional
 * completed and an optional ongoing transition. Equality, hashing and the text form are written by
 * hand over all five fields, so two entries match only when every field matches. Serializable lets
 * an entry be written as a whole, but this works at runtime only if each non-null field's class
 * can also be serialized.
 */
package app.model

import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent

import java.io.Serializable

class SuggestedTimeEntry(val location: GeoFenceParams,
                         val projectId: String,
                         val projectName: String,
                         val completedTransition: CompletedTransition?,
                         val ongoingTransition: TransitionEvent?) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestedTimeEntry) return false

        // Both transitions may be null, and two nulls count as equal here.
        if (location != other.location) return false
        if (projectId != other.projectId) return false
        if (projectName != other.projectName) return false
        if (completedTransition != other.completedTransition) return false
        if (ongoingTransition != other.ongoingTransition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + projectName.hashCode()
        // A null transition adds 0 before the next multiply, so entries with the same null fields
        // still hash the same, as equals needs.
        result = 31 * result + (completedTransition?.hashCode() ?: 0)
        result = 31 * result + (ongoingTransition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SuggestedTimeEntry(location=$location, projectId=$projectId, projectName=$projectName, completedTransition=$completedTransition, ongoingTransition=$ongoingTransition)"
    }
}
