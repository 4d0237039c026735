package text.style

/**
 * Geometric transformation applied to text.
 *
 * @param scaleX The horizontal scale. The default is 1.0f.
 * @param skewX The horizontal skew factor. The default is 0.0f.
 */
class TextGeometricTransform(
    val scaleX: Float = 1.0f,
    val skewX: Float = 0.0f
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false

        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false

        return true
    }

    /**
     * Standard 31-multiplier combination, so field order matters to the hash.
     */
    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    companion object {
        /**
         * Same values as the constructor defaults, so TextGeometricTransform() equals Default.
         */
        val Default = TextGeometricTransform(1.0f, 0.0f)
    }
}
