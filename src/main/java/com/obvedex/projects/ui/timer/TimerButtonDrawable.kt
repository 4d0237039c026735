/*
 * Draws a circular ring in the theme's primary color, sized to the canvas clip bounds. While the
 * ring is active, it draws with a vertical gradient and spins once per second through an
 * ObjectAnimator that drives the rotation property. setActive switches both the gradient and the
 * animation. The gradient is rebuilt on every setBounds.
 */
package com.obvedex.projects.ui.timer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.annotation.Keep
import androidx.core.graphics.ColorUtils

import app.ui.binding.getThemeColor
import com.obvedex.projects.R

import kotlin.math.min

class TimerButtonDrawable(context: Context) : Drawable() {
  private var rotationAnimator: ObjectAnimator? = null
  private val primaryColor = context.getThemeColor(R.attr.colorPrimary)
  private val colorSecondary by lazy { ColorUtils.setAlphaComponent(primaryColor, 160) }
  /**
   * A 4dp stroke converted to pixels.
   */
  private val strokeWidth = 4.toDouble() * context.resources.displayMetrics.density
  private var active: Boolean = false
  private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * ObjectAnimator sets this property by the name "rotation" through reflection, so the accessors
   * are kept. Each set redraws the ring.
   */
  @get:Keep @set:Keep var rotation: Float = 0f
    set(value) {
      field = value
      invalidateSelf()
    }
  private var gradient: LinearGradient? = null

  init {
    paint.style = Paint.Style.STROKE
  }

  override fun draw(canvas: Canvas) {
    // Half the stroke is subtracted so the ring fits inside the bounds: 100×80 bounds at density 2
    // give 40 − 4 = 36.
    val radius = min(canvas.clipBounds.width(), canvas.clipBounds.height()) / 2f - (strokeWidth.toFloat() / 2)
    paint.color = primaryColor
    paint.strokeWidth = strokeWidth.toFloat()
    // The plain primary color is used while inactive; the gradient is used only while active.
    paint.shader = if (active) gradient else null
    canvas.save()
    // rotation runs from 0 to 1, so it is scaled to one full turn in degrees.
    canvas.rotate(
        rotation * 360,
        canvas.clipBounds.exactCenterX(),
        canvas.clipBounds.exactCenterY()
    )
    canvas.drawCircle(
        canvas.clipBounds.exactCenterX(), canvas.clipBounds.exactCenterY(), radius, paint
    )
    canvas.restore()
  }

  override fun setBounds(
    left: Int, top: Int, right: Int, bottom: Int
  ) {
    super.setBounds(left, top, right, bottom)
    // Runs from top to bottom: the faded color covers the top 30%, then blends into the primary
    // color at the bottom.
    gradient = LinearGradient(
        left.toFloat(), top.toFloat(), left.toFloat(), bottom.toFloat(), intArrayOf(
        colorSecondary, colorSecondary, primaryColor
    ), floatArrayOf(0f, 0.3f, 1f), Shader.TileMode.CLAMP
    )
  }

  override fun setAlpha(alpha: Int) {

  }

  override fun setColorFilter(colorFilter: ColorFilter?) {

  }

  override fun getOpacity(): Int {
    return PixelFormat.OPAQUE
  }

  fun setActive(active: Boolean) {
    this.active = active
    updateAnimation()
    invalidateSelf()
  }

  private fun updateAnimation() {
    if (active) {
      val animator = rotationAnimator
      // The animator is built once, on first activation, and then paused and resumed, so the spin
      // continues from its last angle.
      if (animator == null) {
        val rotationAnimator = ObjectAnimator.ofFloat(
            this@TimerButtonDrawable,
            "rotation", 1f
        )
        rotationAnimator.duration = 1000L
        rotationAnimator.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator.repeatMode = ValueAnimator.RESTART
        rotationAnimator.start()
        this.rotationAnimator = rotationAnimator
      } else {
        animator.resume()
      }
    } else {
      rotationAnimator?.pause()
    }
  }
}
