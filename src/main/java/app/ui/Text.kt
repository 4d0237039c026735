/*
 * Wraps the Material Text so that screens call the design system's own text functions. Each
 * overload passes its arguments through unchanged, and when the caller gives no style it uses
 * whatever LocalTextStyle holds at the call site. renderPlainText forwards to the String overload,
 * so its text is never parsed for spans and overflow stays Clip.
 */
package app.ui

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material.Text as MaterialText

/** Text of the design system: the Material text with the current text style by default. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
) = MaterialText(
    text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight,
    textAlign = textAlign, maxLines = maxLines, overflow = overflow, style = style
)

/**
 * Overload for styled text whose spans come from the AnnotatedString itself. It takes no fontSize,
 * fontWeight, maxLines or overflow, so those keep the Material defaults.
 */
@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
) = MaterialText(text = text, modifier = modifier, color = color, textAlign = textAlign, style = style)

/** Draws [text] as plain, unstyled characters (no markup is read from it). */
@Composable
fun renderPlainText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = Text(text = text, modifier = modifier, color = color, textAlign = textAlign, maxLines = maxLines, style = style)
