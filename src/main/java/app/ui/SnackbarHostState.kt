/*
 * Shows one snackbar at a time and tells the UI which style belongs to the snackbar on screen.
 * showSnackbar holds the mutex while it publishes its style in currentStyle and maps the duration.
 * It then suspends on the Material host state in queue until the snackbar ends, maps the result to
 * DialogResult, and clears the style before it releases the lock.
 */
package app.ui

import androidx.compose.material.SnackbarDuration as MaterialSnackbarDuration
import androidx.compose.material.SnackbarHostState as MaterialSnackbarHostState
import androidx.compose.material.SnackbarResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import theme.XuiStyles

class SnackbarHostState {

    val queue = MaterialSnackbarHostState()

    // Callers wait here in turn, so the style published is always that of the message on screen.
    private val mutex = Mutex()

    var currentStyle: XuiStyles.Snackbar? = null
        private set

    suspend fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        style: XuiStyles.Snackbar? = null,
    ): DialogResult = mutex.withLock {
        currentStyle = style
        val materialDuration = when (duration) {
            SnackbarDuration.Short -> MaterialSnackbarDuration.Short
            SnackbarDuration.Long -> MaterialSnackbarDuration.Long
            SnackbarDuration.Indefinite -> MaterialSnackbarDuration.Indefinite
        }

        when (queue.showSnackbar(message, actionLabel, materialDuration)) {
            SnackbarResult.ActionPerformed -> DialogResult.ActionPerformed
            SnackbarResult.Dismissed -> DialogResult.Dismissed
        }.also {
            // This runs only after the Material call returns, so the style is cleared once this
            // snackbar has been acted on or dismissed.
            currentStyle = null
        }
    }
}
