package animation

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** The easing of a bar sliding in or out: fast out, slow in. */
class SlideInterpolator : Interpolator by FastOutSlowInInterpolator()
