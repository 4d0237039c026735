/*
 * Renders a labelled text field on top of InputField in which the caller owns the text while this
 * code keeps the cursor and selection between recompositions. The caller's value is merged into a
 * remembered TextFieldValue, and edits come back through onTextChange, which stores them and
 * notifies the caller only when the text changes. The field is flagged as an error once the text
 * is longer than characterLimit. TextFieldCharacterLimit shows a counter beside the content once
 * the text nears that limit.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.ceil
import theme.XuiStyles

@Composable
fun TextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabledState: EnabledState = EnabledState.ENABLED,
    style: XuiStyles.InputField = Xui.styles.inputField,
    placeholder: String? = null,
    characterLimit: Int? = null,
    content: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Only the initial value seeds this state; later recompositions keep its selection and
    // composition and take the text from the parameter instead.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(text = value)) }

    // Copy the value from the `value` parameter instead if it has been updated
    val textFieldValue = textFieldValueState.copy(text = value)

    // The whole TextFieldValue is stored, so cursor moves and selections survive, but
    // onValueChange fires only for real text edits, never for selection-only changes.
    val onTextChange: (TextFieldValue) -> Unit = {
        textFieldValueState = it
        if (value != it.text) {
            onValueChange(it.text)
        }
    }

    // We consider it an error if character limit set, and message is greater than that
    val isError = (characterLimit != null && value.length > characterLimit) || isError

    // The merged value is passed, so the caller's text always wins while the locally kept
    // selection is preserved.
    InputField(
        label,
        textFieldValue,
        InputAction.OnValueChange(onTextChange),
        modifier,
        enabledState,
        style,
        placeholder,
        {
            // Wrap the content in a Row, letting it take up the remaining width,
            // with the character count display beside it
            Row(
                horizontalArrangement = Arrangement.spacedBy(Xui.styles.inputField.spacing * 2),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    content()
                }

                // Draws nothing when characterLimit is null, so the Row then holds only the
                // content.
                TextFieldCharacterLimit(
                    value,
                    characterLimit
                )
            }
        },
        trailingIcon,
        isError,
        visualTransformation,
        keyboardOptions,
        keyboardActions,
        singleLine,
        maxLines,
        interactionSource
    )
}

/**
 * Shows a "count/limit" counter once the text reaches the threshold, and switches it to error
 * styling when the limit is exceeded.
 */
@Composable
fun TextFieldCharacterLimit(
    value: String,
    characterLimit: Int? = null
) {
    if (characterLimit != null) {
        // Enable character count after a threshold
        val counterEnabled = remember(value.length) {
            // With a limit of 100, ceil(90.0) - 5 gives 85, so the counter appears from 85
            // characters. With a limit of 0 the threshold is -5, so the counter is always shown.
            value.length >= ceil(characterLimit * 0.90) - 5
        }

        if (counterEnabled) {
            val style = Xui.styles.inputField
            // The colour and text style change only when the length is strictly greater than the
            // limit, so exactly 100 of 100 still uses the helper style.
            Text(
                text = value.length.toString() + "/" + characterLimit,
                modifier = Modifier
                    .padding(top = style.spacing)
                    .semantics(mergeDescendants = false) {
                        // Screen readers hear this spoken sentence instead of the terse
                        // "count/limit" text.
                        contentDescription =
                            value.length.toString() + " out of a maximum " + characterLimit + " characters"
                    },
                color = if (value.length > characterLimit) style.errorTextColor else style.helperTextColor,
                style = if (value.length > characterLimit) style.errorTextStyle else style.helperTextStyle
            )
        }
    }
}
