/*
 * Draws a PIN entry screen with four dots in Jetpack Compose. PinCodeScreen wraps everything in
 * the Xui theme and a scaffold whose top bar holds a back button, then PinCodeContent stacks a
 * heading, a caller-supplied dot row and a keypad. BasicPinCodeDotRow and ErrorablePinCodeDotRow
 * fill that dot slot, and both draw PinCodeDotRow; the second also shows an error or lockout
 * message chosen from a LockoutState. The keypad keeps no state of its own: each key only forwards
 * a press to the caller's callbacks, and the enabled flags gate clicks and switch tints.
 */
package pincode

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.Backspace
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.VectorIcon
import app.ui.IconButton
import app.ui.Xui
import app.ui.renderPlainText
import app.ui.scaffold
import resources.R
import java.util.concurrent.TimeUnit

/**
 * Splits the full height 30/70 between the heading area and the keypad through the two weights, so
 * the keypad gets most of the space whatever the screen size.
 */
@Composable
private fun PinCodeContent(
    modifier: Modifier = Modifier,
    digitsEnabled: Boolean,
    heading: String,
    deleteEnabled: Boolean,
    dots: @Composable () -> Unit,
    onDigit: (String) -> Unit,
    onClear: () -> Unit,
    onBackspace: () -> Unit,
) = Column(
    modifier = modifier
        .fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Column(
        modifier = Modifier.weight(0.3f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        renderPlainText(
            text = heading,
            modifier = Modifier
                .padding(start = 48.dp, end = 48.dp, bottom = 8.dp),
            textAlign = TextAlign.Center,
            style = Xui.typography.title.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // The dot slot is drawn straight under the heading; the caller decides which dot row goes
        // here.
        dots()
    }
    Box(
        modifier = Modifier.weight(0.7f),
        contentAlignment = Alignment.Center
    ) {
        // Keys are square, so capping the width at 400dp also bounds their height on wide screens.
        PinPad(
            modifier = Modifier.sizeIn(maxWidth = 400.dp),
            digitsEnabled = digitsEnabled,
            deleteEnabled = deleteEnabled,
            onDigit = onDigit,
            onClear = onClear,
            onBackspace = onBackspace
        )
    }
}

/**
 * Adds only 8dp of padding around the plain row, matching the padding of ErrorablePinCodeDotRow.
 */
@Composable
fun BasicPinCodeDotRow(
    modifier: Modifier = Modifier,
    filledCount: Int
) = PinCodeDotRow(
    modifier = modifier.padding(8.dp),
    filledCount = filledCount
)

/**
 * The fixed 28dp height keeps the heading and keypad from shifting when the state changes between
 * dots, dots plus error, and lockout text.
 */
@Composable
fun ErrorablePinCodeDotRow(
    modifier: Modifier = Modifier,
    filledCount: Int,
    errorState: LockoutState
) = Box(
    modifier = modifier
        .padding(8.dp)
        .height(28.dp),
    contentAlignment = Alignment.Center
) {
    // Ready shows only the dots, NotLocked shows the dots and an error line, and LockedOut
    // replaces the dots with a countdown or a plain locked message.
    when (errorState) {
        is LockoutState.Ready -> PinCodeDotRow(
            filledCount = filledCount
        )
        is LockoutState.NotLocked -> {
            // The message sits just below the dots
            val messageOffset = Xui.styles.pinDotSize + 8.dp
            PinCodeDotRow(
                filledCount = filledCount
            )
            // Offset moves the message without changing its measured size, so the Box stays 28dp
            // tall while the text draws pinDotSize + 8dp below the centred dots.
            renderPlainText(
                text = stringResource(id = R.string.pin_code_error),
                modifier = Modifier.offset(y = messageOffset)
            )
        }
        is LockoutState.LockedOut -> {
            // Zero or negative remaining time falls through to the message without a countdown.
            if (errorState.millisUntilUnblocked > 0) {
                // Adding 1 to the truncated value rounds up, so the display never reads zero; for
                // example, 90,000 ms gives toMinutes 1, so 2 minutes, and toSeconds 90, so 91
                // seconds.
                val minutes =
                    TimeUnit.MILLISECONDS
                        .toMinutes(errorState.millisUntilUnblocked)
                        .toInt() + 1
                val seconds =
                    TimeUnit.MILLISECONDS
                        .toSeconds(errorState.millisUntilUnblocked)
                        .toInt() + 1
                // More than 60 rounded seconds switches to the minutes plural: 59,500 ms gives 60
                // seconds, while 60,000 ms gives 61 seconds and so shows 2 minutes.
                renderPlainText(
                    text =
                        if (seconds > 60) pluralStringResource(
                            id = R.plurals.pin_code_locked_minutes,
                            count = minutes,
                            minutes
                        )
                        else pluralStringResource(
                            id = R.plurals.pin_code_locked_seconds,
                            count = seconds,
                            seconds,
                        )
                )
            } else {
                // The width is the text's minimum intrinsic width, capped at 300dp, and unlimited
                // lines let the centred text wrap instead of being cut off.
                renderPlainText(
                    text = stringResource(id = R.string.pin_code_locked),
                    modifier = Modifier
                        .width(IntrinsicSize.Min)
                        .widthIn(max = 300.dp),
                    textAlign = TextAlign.Center,
                    maxLines = Int.MAX_VALUE
                )
            }
        }
    }
}

/**
 * One transition keyed on highlighted drives both size and colour, so they animate together
 * whenever the flag flips.
 */
@Composable
private fun PinCodeDot(
    modifier: Modifier = Modifier,
    highlighted: Boolean
) {
    val transition = updateTransition(highlighted, label = "highlightDot")

    // The outer box always takes the full dot size, so the row width stays the same while a dot
    // shrinks.
    Box(
        modifier = modifier
            .size(Xui.styles.pinDotSize),
        contentAlignment = Alignment.Center
    ) {
        val dotSize by transition.animateDp(
            label = "highlightDot"
        ) {
            // An empty dot animates to half the full size.
            if (it) Xui.styles.pinDotSize else Xui.styles.pinDotSize / 2
        }

        val dotColor by transition.animateColor(
            label = "highlightDot"
        ) {
            if (it) Xui.colors.primary else Xui.colors.disabled.primary
        }
        VectorIcon(
            imageVector = Icons.Default.Circle,
            contentDescription = null,
            size = dotSize,
            tint = dotColor
        )
    }
}

@Composable
private fun PinCodeDotRow(
    modifier: Modifier = Modifier,
    filledCount: Int
) = Row(
    modifier = modifier
) {
    // The row always has exactly four dots; a dot is highlighted when its index is below
    // filledCount, so 0 or less lights none and 4 or more lights all.
    repeat(4) {
        PinCodeDot(
            modifier = Modifier.padding(horizontal = 4.dp),
            highlighted = it < filledCount
        )
    }
}

/**
 * Public entry point; it passes its callbacks on unchanged and wires only the top-bar back button
 * itself.
 */
@Composable
fun PinCodeScreen(
    digitsEnabled: Boolean,
    heading: String,
    deleteEnabled: Boolean,
    pinCodeDots: @Composable () -> Unit,
    onPinPadDigitClicked: (String) -> Unit,
    onClearClicked: () -> Unit,
    onBackspaceClicked: () -> Unit,
    onBackClicked: () -> Unit
) = Xui.Theme {
    scaffold(
        topBar = {
            Row(
                horizontalArrangement = Arrangement.Start
            ) {
                IconButton(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Cancel",
                    onClick = onBackClicked
                )
            }
        }
    ) { paddingValues ->
        PinCodeContent(
            modifier = Modifier.padding(paddingValues),
            digitsEnabled = digitsEnabled,
            heading = heading,
            deleteEnabled = deleteEnabled,
            dots = pinCodeDots,
            onDigit = onPinPadDigitClicked,
            onClear = onClearClicked,
            onBackspace = onBackspaceClicked
        )
    }
}

/**
 * Lays out three rows of digits 1 to 9 and then a bottom row of Clear, 0 and Backspace.
 */
@Composable
private fun PinPad(
    modifier: Modifier = Modifier,
    digitsEnabled: Boolean,
    deleteEnabled: Boolean,
    onDigit: (String) -> Unit,
    onClear: () -> Unit,
    onBackspace: () -> Unit,
) = Column(
    modifier = modifier
) {
    repeat(3) { row ->
        Row(
            modifier = Modifier.weight(1f, fill = false).fillMaxWidth()
        ) {
            repeat(3) { col ->
                val digit = (1 + col + row * 3).toString()
                PinPadDigit(
                    modifier = Modifier.weight(1f),
                    enabled = digitsEnabled,
                    digit = digit,
                    onClick = { onDigit(digit) }
                )
            }
        }
    }
    Row(
        modifier = Modifier.weight(1f, fill = false).fillMaxWidth()
    ) {
        // Clear and Backspace follow deleteEnabled, not digitsEnabled, so entered digits can still
        // be removed while the digit keys are off.
        PinPadClear(
            modifier = Modifier.weight(1f),
            enabled = deleteEnabled,
            onClick = onClear
        )
        PinPadDigit(
            modifier = Modifier.weight(1f),
            enabled = digitsEnabled,
            digit = "0",
            onClick = { onDigit("0") }
        )
        PinPadBackspace(
            modifier = Modifier.weight(1f),
            enabled = deleteEnabled,
            onClick = onBackspace
        )
    }
}

/**
 * Each key is a square clipped to a circle with its own remembered interaction source; when
 * disabled, clickable ignores taps and the icon takes the disabled tint.
 */
@Composable
private fun PinPadBackspace(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) = Box(
    modifier = modifier
        .aspectRatio(1f)
        .clip(CircleShape)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = Xui.styles.rippleColor),
            enabled = enabled,
            onClick = onClick
        ),
    contentAlignment = Alignment.Center
) {
    VectorIcon(
        imageVector = Icons.Outlined.Backspace,
        contentDescription = "Backspace",
        tint = if (enabled) Xui.colors.onSurface else Xui.colors.disabled.primary
    )
}

/**
 * Built the same way as the backspace key, but with a text label instead of an icon.
 */
@Composable
private fun PinPadClear(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) = Box(
    modifier = modifier
        .aspectRatio(1f)
        .clip(CircleShape)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = Xui.styles.rippleColor),
            enabled = enabled,
            onClick = onClick
        ),
    contentAlignment = Alignment.Center
) {
    renderPlainText(
        text = "Clear",
        color = if (enabled) Xui.colors.onSurface else Xui.colors.disabled.primary,
        style = Xui.typography.button,
    )
}

/**
 * onClick takes no argument; the lambda built in PinPad already holds the digit to report.
 */
@Composable
private fun PinPadDigit(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    digit: String,
    onClick: () -> Unit,
) = Box(
    modifier = modifier
        .aspectRatio(1f)
        .clip(CircleShape)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = Xui.styles.rippleColor),
            enabled = enabled,
            onClick = onClick
        ),
    contentAlignment = Alignment.Center
) {
    renderPlainText(
        text = digit,
        color = if (enabled) Xui.colors.onSurface else Xui.colors.disabled.primary,
        style = Xui.typography.h4
    )
}
