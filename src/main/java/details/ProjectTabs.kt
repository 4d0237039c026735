/*
 * Tab is nested in an object, so callers name it ProjectTabs.Tab; each constant's ordinal follows
 * its place in the list.
 */
package details

/**
 * The tabs of the project details screen, in the order they are shown.
 * [app.home.factories.ProjectDetailsTabFactory] makes the fragment of each (its ProjectDetailsTab
 * constants carry the same names).
 */
object ProjectTabs {
    enum class Tab {
        TAB_PROJECT_OVERVIEW,
        TAB_PROJECT_TASKS,
        TAB_PROJECT_TIME,
        TAB_PROJECT_ESTIMATED_EXPENSES,
        TAB_PROJECT_EXPENSES,
        TAB_PROJECT_LOCATIONS,
    }
}
