/*
 * Shows a modal alert dialog with an optional title, a height-capped body and a row of action
 * buttons. The text overload turns its string into plain body text and passes it to the content
 * overload, which opens a Dialog and hands everything to DialogContent. DialogContent stacks
 * title, body and buttons in a Column on a themed Surface. Each button runs its own action and
 * then onDismissRequest, so any button press also requests dismissal.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
public fun AlertDialog(
    title: String?,
    text: String,
    onDismissRequest: () -> Unit,
    buttons: List<AlertDialogButton>,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
): Unit = AlertDialog(title, onDismissRequest, buttons, modifier.padding(8.dp), properties) {
    renderPlainText(text, style = Xui.typography.bodyOne)
}

@Composable
public fun AlertDialog(
    title: String?,
    onDismissRequest: () -> Unit,
    buttons: List<AlertDialogButton>,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
): Unit = Dialog(onDismissRequest, properties) {
    DialogContent(title, buttons, modifier, onDismissRequest, content)
}

@Composable
private fun AlertDialogButtons(
    onDismissRequest: () -> Unit,
    buttons: List<AlertDialogButton>
) {
    // With an empty list nothing is composed, so the dialog has no button row at all.
    if (buttons.isEmpty()) return

    FlexibleRow(
        modifier = Modifier
    ) {
        buttons.forEach { button ->
            CompositionLocalProvider(
                typographyLocal provides Xui.typography.copy(
                    button = Xui.styles.buttonTertiary.textStyle.copy(textAlign = TextAlign.Center)
                ),
            ) {

                // Destructive buttons take the negative sentiment colour for their content and the
                // same colour at 12% alpha for the ripple; other buttons keep the tertiary
                // defaults.
                val buttonStyle = Xui.styles.buttonTertiary.copy(
                    content = Xui.colors.sentiment.negative.takeIf { button.isDestructive }
                        ?: Xui.styles.buttonTertiary.content,
                    ripple = Xui.colors.sentiment.negative.copy(alpha = 0.12f)
                        .takeIf { button.isDestructive } ?: Xui.styles.buttonTertiary.ripple
                )

                Button(
                    style = buttonStyle,
                    onClick = {
                        button.onClick()
                        onDismissRequest()
                    },
                    modifier = Modifier.padding(start = 8.dp),
                    content = buttonContent(button.title, null)
                )
            }
        }
    }
}

@Composable
internal fun DialogContent(
    title: String?,
    buttons: List<AlertDialogButton>,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    val backgroundColor = MaterialTheme.colors.surface
    val shape = MaterialTheme.shapes.medium
    val contentColor = contentColorFor(backgroundColor)
    Surface(
        modifier = modifier.padding(8.dp),
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Null, empty and whitespace-only titles are skipped, and the body moves up to the
            // top.
            if (!title.isNullOrBlank()) {
                renderPlainText(
                    title,
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 20.dp,
                        end = 24.dp
                    ),
                    style = Xui.typography.subheading
                )
            }

            // Body content inherits bodyOne text at full content alpha unless it sets its own
            // style.
            CompositionLocalProvider(
                LocalTextStyle provides Xui.typography.bodyOne,
                LocalContentAlpha provides 1f
            ) {
                // The body is capped at 60% of the screen height; for example, an 800 dp screen
                // gives a 480 dp limit.
                val maxHeight = 0.6f * LocalConfiguration.current.screenHeightDp.dp
                ScrollableContentBox(
                    maxHeight,
                    Modifier.padding(
                        start = 24.dp,
                        top = 16.dp,
                        end = 24.dp,
                        bottom = 20.dp
                    ),
                    content = { content() }
                )
            }

            // Buttons are composed after the height-capped box, so they stay outside it.
            AlertDialogButtons(onDismissRequest, buttons)
        }
    }
}
