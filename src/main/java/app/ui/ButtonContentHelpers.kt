/*
 * Wraps an optional string and vector icon into a composable slot that draws ButtonContent; a null
 * input stays null.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.AnnotatedString

fun buttonContent(text: String?, icon: ImageVector?): @Composable () -> Unit = {
    ButtonContent(
        text = text?.let { AnnotatedString(it) },
        icon = icon?.let { rememberVectorPainter(it) }
    )
}
