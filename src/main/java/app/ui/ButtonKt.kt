/*
 * Wraps Material buttons so that each button's look comes from one XuiStyles.Button value. Button
 * maps that style onto Material's elevation, shape, border, colors, padding and ripple, and places
 * the caller's content at the start or end of the row as the style asks. ButtonContent lays out an
 * optional icon and text. PrimaryButton and TextButton pass it into Button with the primary or
 * tertiary style. IconButton is a separate thin wrapper that only tints an icon and applies no
 * XuiStyles style.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Button as MButton
import androidx.compose.material.IconButton as MIconButton
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import theme.XuiStyles

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Button(
    style: XuiStyles.Button,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    testTag: String? = null,
    content: @Composable () -> Unit
) {
    // The ripple color is provided only around this Material button, so other ripples in the tree
    // keep their own configuration.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(color = style.ripple)
    ) {
        // The own modifiers (min width 1.dp, then the optional test tag) come first, and the
        // caller's modifier is appended after them with then.
        MButton(
            onClick = onClick,
            modifier = Modifier
                .widthIn(min = 1.dp)
                .applyTestTag(testTag)
                .then(modifier),
            enabled = enabled,
            interactionSource = interactionSource,

            elevation = ButtonDefaults.elevation(
                defaultElevation = style.elevation,
                pressedElevation = style.pressedElevation
            ),
            shape = style.shape,
            border = if (enabled) style.border else style.borderDisabled,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = style.background,
                contentColor = style.content,
                disabledBackgroundColor = style.backgroundDisabled,
                disabledContentColor = style.contentDisabled
            ),
            contentPadding = style.padding,
            content = {
                // weighted spacers place the content at the start or end of the row
                if (style.contentAlignment == Alignment.End) {
                    // The weight modifier is available because Material Button content runs in a
                    // RowScope. Any other alignment, such as Center, adds no spacer and leaves
                    // placement to the row itself.
                    Spacer(Modifier.weight(1f))
                }
                CompositionLocalProvider(
                    typographyLocal provides Xui.typography.copy(button = style.textStyle)
                ) {
                    // The content is composed under a typography copy whose button style is
                    // replaced by the style's textStyle.
                    content()
                }
                if (style.contentAlignment == Alignment.Start) {
                    Spacer(Modifier.weight(1f))
                }
            }
        )
    }
}

/**
 * A null tag returns the receiver unchanged, so no empty semantics node is added.
 */
private fun Modifier.applyTestTag(testTag: String?) =
    if (testTag != null) {
        semantics { this.testTag = testTag }
    } else {
        this
    }

@Composable
fun ButtonContent(
    text: AnnotatedString?,
    icon: Painter?
) {
    if (icon != null) {
        // The content description is null, so accessibility relies on the text beside the icon.
        Icon(icon, null)
    }
    // The 8.dp gap appears only when both parts are shown. For example, an icon with the text " "
    // counts as blank and renders the icon alone with no gap.
    if (icon != null && !text.isNullOrBlank()) {
        Spacer(Modifier.width(8.dp))
    }

    if (!text.isNullOrBlank()) {
        Text(
            text,
            style = Xui.typography.button
        )
    }
}

/**
 * The default tint is the current content color forced to alpha 1. For example, a color at 0.6
 * alpha is drawn fully opaque.
 */
@Composable
fun IconButton(
    imageVector: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = 1f),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    MIconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource
    ) {
        Icon(
            imageVector,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

/**
 * The test tag defaults to the label text, so tests can find the button by its label unless the
 * caller passes null.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    testTag: String? = text,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    Button(
        style = Xui.styles.buttonPrimary,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        testTag = testTag,
        interactionSource = interactionSource
    ) {
        // The vector is turned into a painter with rememberVectorPainter, so it is remembered
        // across recompositions.
        ButtonContent(
            text = AnnotatedString(text),
            icon = icon?.let { rememberVectorPainter(it) }
        )
    }
}


/**
 * This works like PrimaryButton and differs only in using the tertiary button style.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    testTag: String? = text,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    Button(
        style = Xui.styles.buttonTertiary,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        testTag = testTag,
        interactionSource = interactionSource
    ) {
        ButtonContent(
            text = AnnotatedString(text),
            icon = icon?.let { rememberVectorPainter(it) }
        )
    }
}
