/*
 * Builds three projects as copies of Project.createDummy that differ only in id, name, contact and
 * deadline, then calls ProjectSearch.forQuery(...).filter and the ProjectSortFactory comparators
 * directly.
 */
package app.projectlist

import app.filter.SortOption
import app.sorting.ProjectSortFactory
import com.obvedex.projects.infrastructure.data.model.project.Project
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDateTime
import search.ProjectSearch

/**
 * The projects tab's search and sort rules, as ProjectListPresenter applies them to each load.
 */
class ProjectListRulesTest {

    /**
     * The id is set to the name, so each project is distinct under equality.
     */
    private fun project(name: String, contact: String, deadline: LocalDateTime? = null) =
        Project.createDummy().copy(projectId = name, name = name, contactName = contact, deadline = deadline)

    private val kitchen = project("Kitchen refit", "Alder & Sons", LocalDateTime.of(2026, 3, 2, 0, 0))
    /**
     * The lower-case names show that ordering ignores case: a case-sensitive sort would put bay
     * builders after Cedar Ltd.
     */
    private val roof = project("roof repair", "bay builders", LocalDateTime.of(2026, 1, 5, 0, 0))
    /**
     * Has no deadline, to cover the null case in the deadline sorts.
     */
    private val garden = project("Garden", "Cedar Ltd")

    @Test
    fun searchMatchesContactOrProjectNameIgnoringCaseAndBlankKeepsAll() {
        val all = listOf(kitchen, roof, garden)
        // The query is trimmed and matched without case, so "  ALDER " finds Alder & Sons.
        assertEquals(listOf(kitchen), ProjectSearch.forQuery("  ALDER ").filter(all))
        // Also matches inside the project name: Repair is found in roof repair.
        assertEquals(listOf(roof), ProjectSearch.forQuery("Repair").filter(all))
        assertEquals(emptyList<Project>(), ProjectSearch.forQuery("plumbing").filter(all))
        assertEquals(all, ProjectSearch.forQuery(" ").filter(all))
        // Blank and null queries both keep every project, in their original order.
        assertEquals(all, ProjectSearch.forQuery(null).filter(all))
    }

    @Test
    fun searchResultIsANewListThatCanBeSortedInPlace() {
        val all = listOf(kitchen, roof, garden)
        val found = ProjectSearch.forQuery("").filter(all)
        // sortWith needs a MutableList, so filter returns a mutable list that is separate from its
        // input.
        found.sortWith(ProjectSortFactory.comparatorFor(SortOption.PROJECT_A_Z))
        // all keeps its order, though the sorted copy is now garden, kitchen, roof.
        assertEquals(listOf(kitchen, roof, garden), all)
    }

    @Test
    fun sortOptionsOrderByContactNameOrDeadline() {
        val all = listOf(garden, roof, kitchen)
        // Alder, bay, Cedar: the contact order ignores case.
        assertEquals(listOf(kitchen, roof, garden), all.sortedWith(ProjectSortFactory.comparatorFor(SortOption.CONTACT_A_Z)))
        assertEquals(listOf(garden, roof, kitchen), all.sortedWith(ProjectSortFactory.comparatorFor(SortOption.CONTACT_Z_A)))
        assertEquals(listOf(garden, kitchen, roof), all.sortedWith(ProjectSortFactory.comparatorFor(SortOption.PROJECT_A_Z)))
        assertEquals(listOf(roof, kitchen, garden), all.sortedWith(ProjectSortFactory.comparatorFor(SortOption.PROJECT_Z_A)))
        // Projects without a deadline come last when the soonest deadline is first.
        assertEquals(listOf(roof, kitchen, garden), all.sortedWith(ProjectSortFactory.comparatorFor(SortOption.DEADLINE_ASC)))
        // Descending is the exact reverse, so the project without a deadline comes first.
        assertEquals(listOf(garden, kitchen, roof), all.sortedWith(ProjectSortFactory.comparatorFor(SortOption.DEADLINE_DESC)))
    }
}
