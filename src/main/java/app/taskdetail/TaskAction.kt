/*
 * The invoiced actions come in mark and unmark pairs, for the task and for all of its time.
 */
package app.taskdetail

/**
 * The actions the task screen offers for a task; the presenter decides which apply.
 */
enum class TaskAction {
    EDIT_DETAILS,
    DELETE,
    MARK_AS_INVOICED,
    UNMARK_AS_INVOICED,
    MARK_ALL_TIME_AS_INVOICED,
    UNMARK_ALL_TIME_AS_INVOICED,
}
