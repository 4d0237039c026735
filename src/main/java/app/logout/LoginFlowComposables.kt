package app.logout

import androidx.compose.runtime.Composable

/**
 * Holds composables for the login flow.
 */
internal object LoginFlowComposables {
    /**
     * Empty login flow composable
     */
    val lambda1: @Composable () -> Unit = {
    }
}
