/*
 * Builds both project filters once per call and keeps a project when either accepts it; instances
 * come only from forQuery.
 */
package search

import com.obvedex.projects.infrastructure.data.model.project.Project
import project.filter.ProjectCodeFilter
import project.filter.ProjectNameFilter

/**
 * The project list search: a project matches when the query is found in its contact name or in
 * its name. A blank query keeps every project.
 */
class ProjectSearch private constructor(private val query: String?) {

    /** Returns a new mutable list of the matching projects, in their given order. */
    fun filter(projects: List<Project>): MutableList<Project> {
        // A null, empty or all-space query returns every project in a new list, so callers may
        // change the result freely.
        if (query.isNullOrBlank()) return projects.toMutableList()
        val byContact = ProjectNameFilter(query)
        val byName = ProjectCodeFilter(query)
        return projects.filterTo(ArrayList()) { byContact.accept(it) || byName.accept(it) }
    }

    companion object {
        @JvmStatic
        fun forQuery(query: String?): ProjectSearch = ProjectSearch(query)
    }
}
