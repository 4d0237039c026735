/*
 * Maps a SortOption to a chained project comparator, each pair of options sharing one builder with
 * opposite direction flags. The when has no else, so every new option needs a branch here.
 */
package app.sorting

import app.filter.SortOption
import com.obvedex.projects.infrastructure.data.model.project.Project
import java.util.Comparator

object ProjectSortFactory {
    fun comparatorFor(sorting: SortOption): Comparator<Project> = when (sorting) {
        SortOption.CONTACT_A_Z -> contactOrder(true)
        SortOption.CONTACT_Z_A -> contactOrder(false)
        SortOption.DEADLINE_ASC -> deadlineOrder(true)
        SortOption.DEADLINE_DESC -> deadlineOrder(false)
        SortOption.PROJECT_A_Z -> projectOrder(true)
        SortOption.PROJECT_Z_A -> projectOrder(false)
    }
}
