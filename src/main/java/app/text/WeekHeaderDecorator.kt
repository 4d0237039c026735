/*
 * A Drawable that draws one line of bold, horizontally centred text inside its bounds minus
 * padding, shrinking the font until the text fits. The size is fitted on the first draw after
 * construction or after a bounds change, which needsMeasure signals. If no size fits, fitsText
 * stays false and draw paints nothing until the bounds change.
 */
package app.text

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import app.logging.AppLogger

class WeekHeaderDecorator(private var text: String, color: Int) : Drawable() {

    private val paint = Paint()

    private var topPadding = 0

    private var bottomPadding = 0

    private var horizontalPadding = 0

    private var needsMeasure = true

    private var fitsText = true

    /**
     * Lowers paint.textSize by 2 from 40 until the measured bounds fit the target size, and the
     * fitting size stays on paint for draw. Sizes 40 down to 10 can be accepted. At 8 the
     * decrement drops below the limit before the fit is checked, so fitsText turns false.
     */
    private fun fitTextSize(targetWidth: Int, targetHeight: Int) {
        val bounds = Rect()
        var fontSize = 40.0f

        do {
            paint.textSize = fontSize
            paint.getTextBounds(
                text,
                0,
                text.length,
                bounds
            )
            fontSize -= 2
            if (fontSize < 8) {
                AppLogger.debug("Text shrunk below minimum size")
                fitsText = false
                return
            }
        } while (bounds.width() > targetWidth || bounds.height() > targetHeight)
        fitsText = true
        return
    }

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.textSize = 40.0f
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = true
        paint.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Padding changes move the text at once, but needsMeasure is not set, so the font keeps its
     * old fit until the bounds change.
     */
    fun setPaddingDp(top: Int, bottom: Int, horizontal: Int) {
        this.topPadding = dpToPx(top)
        this.bottomPadding = dpToPx(bottom)
        this.horizontalPadding = dpToPx(horizontal)
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds

        val width = bounds.width() - (2 * horizontalPadding)
        val height = bounds.height() - (topPadding + bottomPadding)

        if (needsMeasure) {
            fitTextSize(width, height)
            needsMeasure = false
        }

        if (!fitsText) {
            return
        }

        // The centre of the padded width, matching Paint.Align.CENTER. For example, width 200 with
        // padding 10 gives 180 / 2 + 10 = 100.
        val x = (width / 2f) + horizontalPadding

        // Center the text vertically
        val textHeight = paint.descent() + paint.ascent()
        // ascent is negative, so descent + ascent is the glyphs' offset from centre. For example,
        // ascent -30 and descent 8 give -22, which pushes the baseline 11 below the padded
        // midpoint.
        val textOffset = (height / 2.0f + topPadding) - (Math.round(textHeight) / 2.0f)

        canvas.drawText(text, x, textOffset, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Setting this invokes remeasuring which will be done on the next draw call.
        needsMeasure = true
    }
}
