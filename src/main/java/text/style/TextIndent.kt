package text.style

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Indentation configuration of the text block.
 *
 * @param firstLine The indentation of the first line. The default value is 0.
 * @param restLine The indentation of the second line and beyond. The default value is 0.
 */
class TextIndent(
    val firstLine: TextUnit = 0.sp,
    val restLine: TextUnit = 0.sp
) {
    /**
     * Equality uses both indents; equal firstLine and restLine make instances interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false

        return true
    }

    override fun hashCode(): Int {
        // Swapping firstLine and restLine generally yields a different hash.
        var result = firstLine.hashCode()
        result = 31 * result + restLine.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextIndent(firstLine=$firstLine, restLine=$restLine)"
    }

    companion object {
        /**
         * Zero indentation for every line; equals any TextIndent built with default arguments.
         */
        val Default = TextIndent()
    }
}
