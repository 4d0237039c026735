package text.style

import androidx.compose.ui.graphics.Color
import z0.s1_2

/**
 * The style to be used for painting.
 *
 * Use solid colors with [SolidColor], or more complex styles with [ShaderBrush].
 */
interface Brush {

    companion object {
        /**
         * Returns a [SolidColor] for the given color value, or [Unspecified] if it is the
         * unspecified color.
         */
        fun ofColor(color: Long): Brush {
            // Only the exact unspecified color value maps to Unspecified; every other value
            // becomes a SolidColor.
            return if (color != Color.Unspecified.value) {
                SolidColor(Color(color))
            } else {
                Unspecified
            }
        }
    }

    /**
     * Create a new brush by merging this brush and the [other] brush.
     */
    fun merge(other: Brush): Brush = text.style.merge(this, other)

    /**
     * Returns this brush if it is specified, otherwise the result of [block].
     */
    fun takeOrElse(block: () -> Brush): Brush = text.style.takeOrElse(
        this,
        block
    )


    /**
     * Every brush supplies all three; Unspecified returns sentinel values for each.
     */
    val color: Long
    val alpha: Float
    val shader: s1_2?

    /**
     * Represents an unspecified [Brush].
     */
    object Unspecified : Brush {
        override val color: Long
            get() = Color.Unspecified.value
        // NaN marks the alpha as unspecified; NaN never equals itself, so test it with isNaN, not
        // ==.
        override val alpha: Float
            get() = Float.NaN
        override val shader: s1_2?
            get() = null
    }
}
