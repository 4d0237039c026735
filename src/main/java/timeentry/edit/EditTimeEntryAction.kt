/*
 * The four operations the edit screen can offer for a time entry.
 */
package timeentry.edit

enum class EditTimeEntryAction {
    EDIT_DETAILS,
    DELETE,
    MARK_INVOICED,
    UNMARK_INVOICED,
}
