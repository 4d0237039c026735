/*
 * Draws an avatar: a coloured shape holding up to three capital initials. Avatar gets a colour
 * pair from pickColor, chooses the business or person shape from the styles, and shows initials of
 * the value, or of the identifier when the value is blank. The font size is scaled from the avatar
 * size through dpToSp.
 */
package app.ui

import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import theme.XuiStyles
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Avatar that shows the initials of the supplied value on a coloured shape.
 */
@Composable
fun Avatar(
    value: String,
    identifier: String,
    modifier: Modifier = Modifier,
    type: PartyType = PartyType.BUSINESS,
    styles: XuiStyles.Avatar = Xui.styles.avatarSmall
) {
    // The colour comes from a hash of the identifier, or of the value when the identifier is
    // blank, so a party keeps one colour while the colour list stays unchanged.
    val avatarColor = value.pickColor(identifier, styles.avatarColors)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        val shape = when (type) {
            PartyType.BUSINESS -> styles.businessShape
            PartyType.PERSON -> styles.personShape
        }
        Box(
            modifier = Modifier
                .background(avatarColor.background, shape)
                .size(styles.size)
                .clip(shape),
            contentAlignment = Alignment.Center
        ) {
            // The font size is the larger of the style's size and a third of the avatar size. For
            // example, 40dp at density 2 gives 80px, which is 40sp, so 13.2sp wins over a 12sp
            // style.
            Text(
                text = (if (value.isNotBlank()) value.initials() else identifier.initials()) ?: "",
                modifier = Modifier.wrapContentSize(Alignment.Center, unbounded = true),
                color = avatarColor.content,
                fontSize = max(styles.textStyle.fontSize.value, styles.size.dpToSp().value * 0.33f).sp,
                textAlign = TextAlign.Center,
                style = styles.textStyle
            )
        }
    }
}

/**
 * This reads LocalContext, so it must run in composition. It truncates both to whole pixels and
 * again after dividing by scaledDensity.
 */
@Composable
private fun Dp.dpToSp(): TextUnit {
    val context = LocalContext.current
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.value,
        context.resources.displayMetrics
    ).toInt() / context.resources.displayMetrics.scaledDensity).toInt().sp
}

/**
 * When both strings are blank the result is gray for both background and content; otherwise
 * avatarColors must be non-empty.
 */
private fun String.pickColor(identifier: String, avatarColors: List<AvatarColor>): AvatarColor {
    val avatarIdentifier = when {
        identifier.isNotBlank() -> identifier
        this.isNotBlank() -> this
        else -> return AvatarColor(Color.Gray, Color.Gray)
    }
    val lower = avatarIdentifier.lowercase()
    // djb2-style hash over the lowercased code points
    var hash = 5381
    for (i in avatarIdentifier.indices) {
        hash = ((hash shl 5) + hash) xor lower.codePointAt(i)
    }
    // The remainder keeps the hash's sign, and abs folds it into range. For example, -7 with 5
    // colours gives -2, so index 2.
    return avatarColors[abs(hash % avatarColors.size)]
}

private val IGNORED_CHARACTERS = charArrayOf('(', ')', '[', ']', '{', '}')

/**
 * For example, "acme trading co ltd" gives "ATC". The result is null when nothing but whitespace
 * is left once brackets are removed.
 */
private fun String.initials(): String? {
    val cleanString = this.filterNot { it in IGNORED_CHARACTERS }
    if (cleanString.isEmpty() || cleanString.trim().isEmpty()) return null
    var initials = ""
    var cursor = true
    for (i in cleanString.indices) {
        // Whitespace re-arms cursor, so the first eligible character of the next word is taken.
        if (this[i].isWhitespace()) {
            cursor = true
            continue
        }
        if (cursor && this[i] !in IGNORED_CHARACTERS && !this[i].isHighSurrogate() && !this[i].isLowSurrogate()) {
            initials += this[i].uppercaseChar()
            if (!this[i].isHighSurrogate()) {
                cursor = false
            }
            continue
        }
    }
    return initials.substring(0, min(3, initials.length))
}
