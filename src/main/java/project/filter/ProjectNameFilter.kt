/*
 * Accepts a project when the filter string, trimmed and lowercased in English, occurs anywhere in
 * the lowercased contactName. accept passes the constructor string to the companion matches.
 */
package project.filter

import com.obvedex.projects.infrastructure.data.model.project.Project
import pl.Filter
import app.datetime.StringUtils.isNullOrBlank as isTextMissing
import java.util.Locale

class ProjectNameFilter(
    private val stringToCompare: String
) : Filter<Project> {
    companion object {
        fun matches(criteria: String?, project: Project): Boolean {
            // Missing criteria or a blank contact name give false instead of matching everything;
            // for example "SMI" matches the contact name "Jo Smith".
            if (!isTextMissing(criteria) && !isTextMissing(project.contactName)) {
                return project.contactName.lowercase(Locale.ENGLISH)
                        .contains(
                                criteria!!.trim { it <= ' ' }.lowercase(Locale.ENGLISH)
                        )
            }
            return false
        }
    }

    override fun accept(project: Project): Boolean {
        return matches(stringToCompare, project)
    }
}
