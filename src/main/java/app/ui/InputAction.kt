/*
 * Sealed choice between a click callback and a text-value change callback.
 */
package app.ui

import androidx.compose.ui.text.input.TextFieldValue

sealed class InputAction {
    class OnClick(val onClick: () -> Unit) : InputAction()
    class OnValueChange(val onValueChange: (TextFieldValue) -> Unit) : InputAction()
}
