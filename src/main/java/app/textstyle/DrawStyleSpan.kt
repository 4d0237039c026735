/*
 * Bridges Compose draw styles to Android text spans: private extensions turn Compose stroke caps
 * and joins into Paint enums, and updateDrawState writes the resulting style onto the TextPaint
 * passed in while the text is drawn.
 */
package app.textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Applies a [DrawStyle] to text: [Fill] paints filled glyphs, [Stroke] paints outlines
 * using the stroke's width, miter, join, cap and path effect.
 */
@Suppress("unused") internal class DrawStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    /**
     * Unmatched caps fall back to BUTT, the Paint default.
     */
    private fun StrokeCap.toStrokeCap(): Paint.Cap = when (this) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Unmatched joins fall back to MITER, also the Paint default.
     */
    private fun StrokeJoin.toStrokeJoin(): Paint.Join = when (this) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    /**
     * A null paint is ignored; Fill only switches the style, leaving stroke width, join, cap and
     * path effect as they were.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint?.let {
            when (val style = drawStyle) {
                is Fill -> it.style = Paint.Style.FILL
                is Stroke -> {
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = style.width
                    // The miter limit only affects corners drawn with the MITER join.
                    it.strokeMiter = style.miter
                    it.strokeJoin = style.join.toStrokeJoin()
                    it.strokeCap = style.cap.toStrokeCap()
                    // A stroke without a path effect sets pathEffect to null, clearing any dash
                    // effect already on the paint.
                    it.pathEffect = style.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }
}
