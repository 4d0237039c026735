/*
 * Paints a calendar tile's range highlight in the theme primary colour, shaped by its
 * TilePosition. onBoundsChange keeps a vertically inset copy of the bounds, setAlpha keeps a
 * stored alpha, and draw reads both.
 */
package app.calendar.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.ui.binding.getThemeColor
import com.obvedex.projects.R
import kotlin.math.min
import kotlin.math.roundToInt

internal class RangeHighlightDrawable(context: Context, private val position: TilePosition) : Drawable() {
    private val paint: Paint
    private val color: Int
    private val bounds = Rect()
    private var alpha = 255
    /**
     * Density is rounded and then doubled, e.g. 2.625 rounds to 3, so 6px come off both top and
     * bottom.
     */
    private val inset = context.resources.displayMetrics.density.roundToInt() * 2

    init {
        paint = Paint()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        color = context.getThemeColor(R.attr.colorPrimary)
        paint.color = context.getThemeColor(R.attr.colorPrimary)
    }

    override fun draw(canvas: Canvas) {
        paint.alpha = alpha
        if (position != TilePosition.MIDDLE) {
            // End and single tiles get a circle of half the shorter side, e.g. 40x30 bounds give
            // radius 15.
            val radius = min(bounds.width(), bounds.height()) / 2f
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
            if (position == TilePosition.SINGLE) {
                return
            }
            // LEFT fills from the centre rightward and RIGHT from the left edge to the centre,
            // linking the circle to neighbouring tiles.
            val left = if (position == TilePosition.LEFT) bounds.centerX().toFloat() else 0f
            val right = if (position == TilePosition.RIGHT) bounds.centerX().toFloat() else bounds.right.toFloat()
            canvas.drawRect(left, bounds.top.toFloat(), right, bounds.bottom.toFloat(), paint)
        } else {
            canvas.drawRect(bounds, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Left and right stay flush so that adjacent tiles' highlights touch.
        this.bounds.set(bounds.left, bounds.top + inset, bounds.right, bounds.bottom - inset)
    }

    override fun getAlpha(): Int {
        return alpha
    }

    private inner class HighlightState : ConstantState() {
        override fun getChangingConfigurations(): Int {
            return 0
        }

        override fun newDrawable(): Drawable {
            // Hands back this same instance, so every holder of the state shares its alpha and
            // bounds.
            return this@RangeHighlightDrawable
        }
    }

    override fun getConstantState(): ConstantState? {
        return HighlightState()
    }
}
