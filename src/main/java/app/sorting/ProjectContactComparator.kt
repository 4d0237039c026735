/*
 * Orders projects by their name field, lowercased with the English locale so case is ignored. A
 * null project or name sorts first when ascending and last when descending.
 */
package app.sorting

import com.obvedex.projects.infrastructure.data.model.project.Project
import java.util.Comparator
import java.util.Locale

internal class ProjectContactComparator(private val ascending: Boolean) : Comparator<Project> {
    override fun compare(o1: Project?, o2: Project?): Int {
        val lowerCaseFirst = o1?.name?.lowercase(Locale.ENGLISH)
        val lowerCaseSecond = o2?.name?.lowercase(Locale.ENGLISH)

        return compareNullable(lowerCaseFirst, lowerCaseSecond) * if (ascending) 1 else -1
    }
}
