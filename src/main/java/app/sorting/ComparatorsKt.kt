/*
 * Builds the chained project orderings that ProjectSortFactory hands out, plus the null-aware
 * comparison the field comparators share. contactOrder sorts by contactName, then name, then
 * deadline; projectOrder by name, contactName, deadline; deadlineOrder applies the direction to
 * the deadline only.
 */
package app.sorting

import com.obvedex.projects.infrastructure.data.model.project.Project

internal fun contactOrder(ascending: Boolean): ChainedComparator<Project> =
    ChainedComparator(
        ProjectNameComparator(ascending),
        ProjectContactComparator(ascending),
        ProjectDeadlineComparator(ascending),
    )

internal fun deadlineOrder(ascending: Boolean): ChainedComparator<Project> =
    ChainedComparator(
        ProjectDeadlineComparator(ascending),
        ProjectNameComparator(true),
        ProjectContactComparator(true),
    )

internal fun projectOrder(ascending: Boolean): ChainedComparator<Project> =
    ChainedComparator(
        ProjectContactComparator(ascending),
        ProjectNameComparator(ascending),
        ProjectDeadlineComparator(ascending),
    )


/**
 * Nulls sort before values by default, and a nullMultiplier of -1 moves them after; two non-null
 * values ignore the multiplier.
 */
internal fun <T : Comparable<T>> compareNullable(
    o1: T?,
    o2: T?,
    nullMultiplier: Int = 1,
): Int {
    return when {
        o1 == null && o2 == null -> 0
        o1 == null -> -1 * nullMultiplier
        o2 == null -> 1 * nullMultiplier
        else -> o1.compareTo(o2)
    }
}
