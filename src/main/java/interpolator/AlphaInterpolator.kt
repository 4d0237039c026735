/*
 * Squares the animation fraction, so alpha rises slowly and then fast: halfway through, 0.5 gives
 * 0.25.
 */
package interpolator

import android.view.animation.Interpolator

/**
 * Fades a child fab in slowly at first, so it becomes opaque only once it has mostly moved out.
 */
class AlphaInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = input * input
}
