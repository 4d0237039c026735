/*
 * Defines how long a design-system snackbar stays and the message contract its Snackbar reads,
 * acts on and dismisses.
 */
package app.ui

/** How long a snackbar of the design system stays on screen. */
enum class SnackbarDuration { Short, Long, Indefinite }

/** One snackbar message as the design system's [Snackbar] shows it. */
interface SnackbarData {
    val message: String
    val actionLabel: String?
    val duration: SnackbarDuration
    fun performAction()
    fun dismiss()
}
