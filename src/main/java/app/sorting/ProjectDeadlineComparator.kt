/*
 * Orders projects by deadline, passing -1 so compareNullable inverts its null handling before the
 * direction sign is applied. For a null against a set deadline: -1 * -1 = 1, and descending then
 * gives -1.
 */
package app.sorting

import com.obvedex.projects.infrastructure.data.model.project.Project
import java.util.Comparator

internal class ProjectDeadlineComparator(private val ascending: Boolean) : Comparator<Project> {
    override fun compare(o1: Project?, o2: Project?): Int {
        val first = o1?.deadline
        val second = o2?.deadline

        // A missing deadline sorts after every set deadline
        return compareNullable(first, second, -1) * if (ascending) 1 else -1
    }
}
