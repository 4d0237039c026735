package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Screen frame of the design system: top bar, content on the Xui background, and the snackbars
 * of [snackbarHostState] drawn in the style each message was shown with.
 */
@Composable
fun scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    content: @Composable (PaddingValues) -> Unit
) = Scaffold(
    modifier = modifier,
    topBar = topBar,
    snackbarHost = {
        SnackbarHost(snackbarHostState.queue) { data ->
            Snackbar(data.toSnackbarData(), style = snackbarHostState.currentStyle ?: Xui.styles.snackbar)
        }
    },
    backgroundColor = Xui.colors.background.primary,
    content = content
)
