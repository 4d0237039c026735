/*
 * InputField is a themed text field whose behaviour is chosen by an InputAction. With Editable,
 * edits reach the caller. With Clickable, the field becomes a read-only button that handles clicks
 * and exposes button semantics. InputField wraps BasicTextField and uses InputFieldFrame as its
 * decoration, and both read focus from one shared interactionSource. Each one re-provides the
 * passed colors as the Xui styles, so nested lookups of Xui.styles.inputField resolve to that
 * argument. Below the frame, the leadingIcon slot is drawn in supporting style, with a gap only
 * when that slot has height.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import theme.XuiStyles

/**
 * Shared handler for non-editable actions: edits from BasicTextField are dropped, so the shown
 * value stays whatever the caller passes in.
 */
private val noOpValueChange: (TextFieldValue) -> Unit = {}

@Composable
fun InputField(
    label: String,
    value: TextFieldValue,
    inputFieldInputType: InputAction,
    modifier: Modifier = Modifier,
    enabledState: EnabledState = EnabledState.ENABLED,
    colors: XuiStyles.InputField = Xui.styles.inputField,
    placeholder: String? = null,
    leadingIcon: @Composable () -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = {},
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    isSingleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Focus comes from the same interactionSource given to BasicTextField and InputFieldFrame, so
    // the field and its frame change their focus colours together.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isEnabled = enabledState == EnabledState.ENABLED
    val isDisabled = enabledState == EnabledState.DISABLED
    val isReadOnly = enabledState == EnabledState.READ_ONLY
    // The precedence is disabled, then read-only, then error, then focus; for example, a focused
    // field with isError shows errorTextColor. InputFieldFrame repeats this order for the colour
    // it provides to the content.
    val textColor = when {
        isDisabled -> colors.disabledTextColor
        isReadOnly -> colors.readOnlyTextColor
        isError -> colors.errorTextColor
        isFocused -> colors.focusedTextColor
        else -> colors.textColor
    }
    // The cursor colour follows the error flag only: the error border brush when isError is set,
    // otherwise the focused border brush, whatever the enabled state.
    val cursorBorder = if (isError) colors.errorBorder else colors.focusedBorder
    val placeholderColor = if (isDisabled) colors.disabledPlaceholderColor else colors.placeholderColor
    val supportingColor = if (isDisabled) colors.disabledSupportingColor else colors.supportingColor
    // For an empty value, the placeholder is read out in place of the text.
    val displayText = value.text.ifEmpty { placeholder }
    val errorMsg = if (isError) "error" else ""
    val disabledMsg = if (enabledState == EnabledState.DISABLED) "disabled" else ""
    // For example, label "Name", an empty value, placeholder "Enter name", isError and ENABLED
    // give "Name input field Enter name error " with a trailing space. Only Clickable fields apply
    // this description.
    val contentDescription = "$label input field $displayText $errorMsg $disabledMsg"

    // Inside this block, Xui.styles.inputField is the colors argument, so the text styles and
    // spacing read below come from it rather than from the outer theme.
    Xui.ProvideStyles(Xui.styles.copy(inputField = colors)) {
        Column(modifier = modifier) {
            // The enabled parameter is false only for DISABLED. readOnly is true for any Clickable
            // action and for READ_ONLY, and only Editable gets a real onValueChange.
            BasicTextField(
                value = value,
                onValueChange = inputFieldInputType.onTextFieldValueChange,
                modifier = Modifier.inputSemantics(inputFieldInputType, contentDescription, isEnabled),
                enabled = !isDisabled,
                readOnly = inputFieldInputType.isTextInputDisabled || isReadOnly,
                textStyle = Xui.styles.inputField.inputTextStyle.copy(color = textColor),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = isSingleLine,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = cursorBorder.brush,
                decorationBox = { innerTextField ->
                    InputFieldFrame(
                        label = label,
                        modifier = Modifier.actionClickable(inputFieldInputType, isEnabled),
                        enabledState = enabledState,
                        colors = colors,
                        trailingIcon = trailingIcon,
                        isError = isError,
                        interactionSource = interactionSource,
                    ) {
                        // Hint (if value is empty)
                        placeholder?.let {
                            // The hint needs both an empty value and a non-empty placeholder; it
                            // is drawn before innerTextField so the cursor and text sit on top of
                            // it.
                            if (value.text.isEmpty() && it.isNotEmpty()) {
                                Text(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = placeholderColor,
                                    style = Xui.styles.inputField.placeholderTextStyle,
                                )
                            }
                        }
                        // The editable text and cursor are rendered here; BasicTextField expects
                        // the decoration box to invoke this once.
                        innerTextField()
                    }
                },
            )

            // The default empty leadingIcon measures zero height, so spaceAboveIfNotEmpty adds no
            // gap and the Box takes no vertical space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Xui.styles.inputField.spacing)
                    .spaceAboveIfNotEmpty()
            ) {
                // The supporting colour switches to its disabled variant only for DISABLED, not
                // for READ_ONLY.
                CompositionLocalProvider(
                    LocalTextStyle provides Xui.styles.inputField.supportingTextStyle,
                    LocalContentColor provides supportingColor,
                ) {
                    leadingIcon()
                }
            }
        }
    }
}

@Composable
fun InputFieldFrame(
    label: String,
    modifier: Modifier = Modifier,
    enabledState: EnabledState = EnabledState.ENABLED,
    colors: XuiStyles.InputField = Xui.styles.inputField,
    trailingIcon: @Composable (() -> Unit)? = {},
    isError: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable BoxScope.() -> Unit,
) {
    // The frame derives its own colours from the same focus source as InputField, so a frame used
    // on its own still reacts to focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isDisabled = enabledState == EnabledState.DISABLED
    val isReadOnly = enabledState == EnabledState.READ_ONLY
    val labelColor = if (isDisabled) colors.disabledLabelColor else colors.labelColor
    val iconColor = if (isDisabled) colors.disabledSupportingColor else colors.supportingColor
    // The background uses the same precedence as the text colour: disabled, then read-only, then
    // error, then focus.
    val backgroundColor = when {
        isDisabled -> colors.disabledBackgroundColor
        isReadOnly -> colors.readOnlyBackgroundColor
        isError -> colors.errorBackgroundColor
        isFocused -> colors.focusedBackgroundColor
        else -> colors.backgroundColor
    }
    // The border order differs from the background: error beats disabled, and focus beats
    // read-only. A DISABLED field with isError gets errorBorder but disabledBackgroundColor.
    val border = when {
        isError -> colors.errorBorder
        isDisabled -> colors.disabledBorder
        isFocused -> colors.focusedBorder
        isReadOnly -> colors.readOnlyBorder
        else -> colors.border
    }
    val textColor = when {
        isDisabled -> colors.disabledTextColor
        isReadOnly -> colors.readOnlyTextColor
        isError -> colors.errorTextColor
        isFocused -> colors.focusedTextColor
        else -> colors.textColor
    }

    // Re-providing colors here lets the frame be used outside InputField with its own colours.
    Xui.ProvideStyles(Xui.styles.copy(inputField = colors)) {
        Surface(
            modifier = modifier,
            shape = Xui.styles.inputField.shape,
            color = backgroundColor,
            border = border,
        ) {
            // The padding is four times spacing horizontally and twice spacing vertically, with
            // twice spacing between the items; if spacing were 4dp, that gives 16dp, 8dp and an
            // 8dp gap.
            Row(
                modifier = Modifier.padding(
                    horizontal = Xui.styles.inputField.spacing * 4,
                    vertical = Xui.styles.inputField.spacing * 2,
                ),
                horizontalArrangement = Arrangement.spacedBy(Xui.styles.inputField.spacing * 2),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label and input all the width left after the trailing slot.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(Xui.styles.inputField.spacing),
                ) {
                    Text(
                        text = label,
                        color = labelColor,
                        style = Xui.styles.inputField.labelTextStyle,
                    )
                    // The content gets the input text style in the state-dependent colour, so
                    // plain Text in the content matches typed text.
                    CompositionLocalProvider(
                        LocalTextStyle provides Xui.styles.inputField.inputTextStyle.copy(color = textColor),
                        LocalContentColor provides textColor,
                    ) {
                        // The minimum of one line of text keeps an empty field as tall as a filled
                        // one.
                        Box(
                            modifier = Modifier.defaultMinSize(
                                minHeight = rememberMinHeightForInputFieldContent(colors.inputTextStyle)
                            )
                        ) {
                            content()
                        }
                    }
                }

                // The trailing slot is as tall as the label and one line of input together
                val trailingIconSize = Xui.styles.inputField.spacing +
                    Xui.styles.inputField.labelTextStyle.fontSize.value.dp +
                    Xui.styles.inputField.inputTextStyle.fontSize.value.dp
                // The font sizes are used as raw numbers in dp, so font scaling does not change
                // the slot. For example, spacing 4dp, label 12sp and input 16sp give a 32dp
                // square. A null trailingIcon removes the slot, while the default {} still
                // reserves the empty square.
                if (trailingIcon != null) {
                    Box(
                        modifier = Modifier.size(trailingIconSize),
                        contentAlignment = Alignment.Center,
                    ) {
                        CompositionLocalProvider(
                            LocalTextStyle provides Xui.styles.inputField.supportingTextStyle,
                            LocalContentColor provides iconColor,
                        ) {
                            trailingIcon()
                        }
                    }
                }
            }
        }
    }
}

/**
 * A click handler is attached only for an enabled Clickable action; READ_ONLY, DISABLED and
 * Editable fields get none.
 */
private fun Modifier.actionClickable(inputType: InputAction, isEnabled: Boolean): Modifier {
    if (!isEnabled) {
        return Modifier
    }
    if (inputType !is InputAction.Clickable) {
        return Modifier
    }
    // The modifier sits on the frame Surface, so a tap anywhere in the frame calls onClick.
    return clickable { inputType.onClick() }
}

/**
 * The handler is the Editable action's onValueChange, or the shared no-op for any other action.
 */
private val InputAction.onTextFieldValueChange: (TextFieldValue) -> Unit
    get() = if (this is InputAction.Editable) onValueChange else noOpValueChange

/**
 * For Clickable, clearAndSetSemantics replaces the text-field semantics with a button role and the
 * built description, and the activate action is added only when enabled. Editable keeps the
 * default text-field semantics. The testTag is set in both cases.
 */
private fun Modifier.inputSemantics(
    inputType: InputAction,
    contentDescription: String,
    isEnabled: Boolean,
): Modifier =
    when (inputType) {
        is InputAction.Clickable -> clearAndSetSemantics {
            this.contentDescription = contentDescription
            role = Role.Button
            if (isEnabled) {
                this[SemanticsActions.OnClick] = AccessibilityAction("activate") {
                    inputType.onClick()
                    // Returning true reports the accessibility action as handled.
                    true
                }
            }
        }
        is InputAction.Editable -> Modifier
    }.semantics { testTag = "inputField_innerTextField" }

/**
 * Clickable fields are always read-only, so they cannot be typed into even when ENABLED.
 */
private val InputAction.isTextInputDisabled: Boolean
    get() = when (this) {
        is InputAction.Clickable -> true
        is InputAction.Editable -> false
    }

/** Adds 8dp of space above the content, but only when the content has a height. */
fun Modifier.spaceAboveIfNotEmpty(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // The 8dp is converted with the layout's density; at density 2.0 it becomes 16px.
    val topSpace = if (placeable.height > 0) 8.dp.roundToPx() else 0
    // The reported height grows by topSpace and the content is shifted down by it; zero-height
    // content stays zero high.
    layout(placeable.width, placeable.height + topSpace) {
        placeable.placeRelative(0, topSpace)
    }
}

/** Height of a single line of text in [style], used as the minimum height of the input area. */
@Composable
fun rememberMinHeightForInputFieldContent(style: TextStyle): Dp {
    // The result is remembered per style, density and font resolver, so the paragraph is measured
    // again only when one of them changes.
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    return remember(style, density, fontFamilyResolver) {
        density.run {
            // One character laid out on a single line at infinite width cannot wrap, so the height
            // is exactly one line. It is rounded to whole pixels before conversion; for example,
            // 22.4px becomes 22px, which is 11dp at density 2.0.
            Paragraph(
                text = "H",
                style = style,
                spanStyles = emptyList(),
                maxLines = 1,
                ellipsis = false,
                width = Float.POSITIVE_INFINITY,
                density = density,
                fontFamilyResolver = fontFamilyResolver,
            ).height.roundToInt().toDp()
        }
    }
}
