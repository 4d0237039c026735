/*
 * Wraps Material's OutlinedTextField, passing value, onValueChange, modifier and singleLine
 * straight through. It holds no text state of its own, so the caller must feed each change back as
 * the next value for typed text to appear.
 */
package designsystem

import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A text field of a Compose screen: an empty label shows no text, and the placeholder shows while
 * the field is empty.
 */
@Composable
fun AppTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    singleLine: Boolean = true
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { if (label.isNotEmpty()) Text(label) },
        placeholder = { if (placeholder != null) Text(placeholder) },
        singleLine = singleLine
    )
}
