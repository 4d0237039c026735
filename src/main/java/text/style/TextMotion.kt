package text.style

/**
 * Describes how glyphs are rendered with regard to motion: a [Linearity] and whether subpixel
 * text positioning is used.
 */
class TextMotion private constructor(
    /** The [Linearity] mode currently set. */
    val linearity: Linearity,
    /** Whether subpixel positioning is enabled. */
    val subpixelTextPositioning: Boolean
) {
    /**
     * The linearity of a text element's motion.
     */
    @JvmInline
    value class Linearity private constructor(
        @Suppress("unused") private val value: Int
    ) {
        /**
         * The constructor is private, so these three are the only values; the Int is never read,
         * only compared through the value class's equality.
         */
        companion object {
            val Linear = Linearity(1)

            val Fade = Linearity(2)

            val Medium = Linearity(3)
        }
    }

    /**
     * Static and Animated are the only instances, yet equals still compares fields, not identity.
     */
    companion object {
        /**
         * Uses [Linearity.Fade] without subpixel text positioning.
         */
        val Static = TextMotion(Linearity.Fade, false)

        /**
         * Uses [Linearity.Linear] with subpixel text positioning.
         */
        val Animated = TextMotion(Linearity.Linear, true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (linearity != other.linearity) return false
        if (subpixelTextPositioning != other.subpixelTextPositioning) return false

        return true
    }

    override fun hashCode(): Int {
        var result = linearity.hashCode()
        result = 31 * result + subpixelTextPositioning.hashCode()
        return result
    }

    override fun toString(): String {
        // when matches through equals, so any instance equal to Static prints as Static.
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }
}
