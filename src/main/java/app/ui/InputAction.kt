package app.ui

import androidx.compose.ui.text.input.TextFieldValue

sealed class InputAction {
    /**
     * The protected constructor and private setter leave onClick null unless it is set inside this
     * class.
     */
    class OnClick protected constructor() : InputAction() {
        var onClick: (() -> Unit)? = null
            private set
    }
    class OnValueChange(val onValueChange: (TextFieldValue) -> Unit) : InputAction()
}
