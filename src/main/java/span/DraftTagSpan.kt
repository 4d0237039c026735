/*
 * Takes over the measuring and drawing of its text. getSize reserves room for the text plus
 * padding on both sides, and draw fills the box, strokes its border and writes the text, all with
 * the Paint it is given.
 */
package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text as a small tag: a rounded box filled with the background colour and outlined in
 * the border colour, with the text in the text colour, padded on every side.
 */
class DraftTagSpan(
    private val backgroundColor: Int,
    private val borderColor: Int,
    private val textColor: Int,
    private val padding: Int
) : ReplacementSpan() {

    /**
     * Truncates to whole pixels: text 40.6 wide with padding 6 gives 52. fm is not touched, so the
     * line height is unchanged.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * padding).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text, start, end) + 2 * padding
        val rect = RectF(x, top.toFloat(), x + width, bottom.toFloat())
        // The Paint is shared with the surrounding text, so its colour and style are restored at
        // the end.
        val oldColor = paint.color
        val oldStyle = paint.style
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        // The corner radius equals the padding, and the box spans the line from top to bottom.
        canvas.drawRoundRect(rect, padding.toFloat(), padding.toFloat(), paint)
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        canvas.drawRoundRect(rect, padding.toFloat(), padding.toFloat(), paint)
        paint.style = Paint.Style.FILL
        paint.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
        paint.color = oldColor
        paint.style = oldStyle
    }
}
