package app.ui.binding

import androidx.annotation.StringRes

/**
 * Provides an interface for handling the display of a snackbar message.
 */
interface SnackbarHandler {

    /**
     * Shows a snackbar message.
     *
     * @param message The message details for the snackbar.
     */
    fun showSnackbar(message: SnackbarMessage?)

    /**
     * Represents a snackbar message with its attributes.
     */
    class SnackbarMessage(
        @StringRes val messageStringRes: Int,
        val duration: Int,
        val snackbarAction: SnackbarAction
    )

    /**
     * Defines possible actions that can be performed by a snackbar.
     */
    enum class SnackbarAction {
        // NONE shows the message with no action button, and RETRY offers a retry action.
        NONE,
        RETRY,
    }
}
