/*
 * Adapts between the app's snackbar types and the Material library's, so a Material snackbar can
 * be drawn in the app's style and Material snackbar data can pass back into app code. Snackbar
 * wraps app data in a Material data object, and toSnackbarData goes the other way through
 * createSnackbarData. Each adapter forwards performAction and dismiss to the object it wraps and
 * keeps no state of its own.
 */
package app.ui

import androidx.compose.material.Snackbar as MaterialSnackbar
import androidx.compose.material.SnackbarData as MaterialSnackbarData
import androidx.compose.material.SnackbarDuration as MaterialSnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.XuiStyles

@Composable
fun Snackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    style: XuiStyles.Snackbar = Xui.styles.snackbar,
    actionOnNewLine: Boolean = false,
) {
    // Wraps our SnackbarData in the Material library's SnackbarData so that the
    // library's Snackbar can display it with our style.
    MaterialSnackbar(
        /* data =                */ object : MaterialSnackbarData {
            // The label, duration and message are read once, when this object is built on each
            // composition, while the action and dismiss calls still go to snackbarData.
            override val actionLabel: String? = snackbarData.actionLabel

            // This when has no else branch, so a new duration value must also be mapped in
            // toSnackbarData and in SnackbarHostState.showSnackbar.
            override val duration: MaterialSnackbarDuration = when (snackbarData.duration) {
                SnackbarDuration.Short -> MaterialSnackbarDuration.Short
                SnackbarDuration.Long -> MaterialSnackbarDuration.Long
                SnackbarDuration.Indefinite -> MaterialSnackbarDuration.Indefinite
            }

            override val message: String = snackbarData.message

            override fun performAction() = snackbarData.performAction()

            override fun dismiss() = snackbarData.dismiss()
        },
        /* modifier =            */ modifier,
        /* actionOnNewLine =     */ actionOnNewLine,
        /* shape =               */ style.shape,
        /* backgroundColor =     */ style.background,
        /* contentColor =        */ style.content,
        /* actionColor =         */ style.actionColor,
        /* elevation =           */ style.elevation,
    )
}

fun createSnackbarData(
    message: String,
    duration: SnackbarDuration,
    actionLabel: String?,
    action: () -> Unit,
    dismiss: () -> Unit,
): SnackbarData {
    return object : SnackbarData {
        override val message: String = message
        override val actionLabel: String? = actionLabel
        override val duration: SnackbarDuration = duration
        override fun performAction() = action()
        /**
         * The dismiss parameter is invoked explicitly because this override has the same name.
         */
        override fun dismiss() = dismiss.invoke()
    }
}

fun MaterialSnackbarData.toSnackbarData(): SnackbarData {
    val message = this.message
    val duration = when (this.duration) {
        MaterialSnackbarDuration.Short -> SnackbarDuration.Short
        MaterialSnackbarDuration.Long -> SnackbarDuration.Long
        MaterialSnackbarDuration.Indefinite -> SnackbarDuration.Indefinite
    }
    // The action and dismiss lambdas capture the Material data, so a click on the returned object
    // reaches the original snackbar.
    return createSnackbarData(
        message = message,
        duration = duration,
        actionLabel = actionLabel,
        action = { performAction() },
        dismiss = { dismiss() }
    )
}
