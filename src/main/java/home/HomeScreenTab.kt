/*
 * Each constant's ordinal follows its place here, starting at 0 with PROJECTS_TAB.
 */
package home

/**
 * The tabs of the home screen, in the order of its bottom navigation.
 */
enum class HomeScreenTab {
    PROJECTS_TAB,
    TIME_TAB,
    TIMER_TAB
}
