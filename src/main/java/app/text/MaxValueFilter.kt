/*
 * An InputFilter that cancels an edit when the text it would produce parses to a number above
 * maxValue. Text that cannot be parsed is logged and let through.
 */
package app.text

import android.text.InputFilter
import android.text.Spanned
import app.helpers.NumberFormatter
import app.logging.AppLogger

class MaxValueFilter(private val maxValue: Double) : InputFilter {

    /**
     * Builds the field's text as it would be after the edit, by removing dest[dstart, dend) and
     * inserting at dstart. For example "12.5" with dstart 1, dend 2 and "9" becomes "1" + ".5",
     * then "19.5".
     */
    private fun Spanned.buildResultText(dstart: Int, dend: Int, inserted: CharSequence): String {
        val prefix = this.toString().substring(0, dstart)
        val suffix = this.toString().substring(dend, this.toString().length)
        val modified = prefix + suffix
        val result = modified.substring(0, dstart) + inserted + modified.substring(dstart, modified.length)
        return result
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val newText = dest.buildResultText(dstart, dend, source)
        val newVal = NumberFormatter.TWO_DECIMALS.parseDouble(newText)
        if (newVal == null) {
            AppLogger.warn("Could not parse $newText")
        } else if (newVal > maxValue) {
            // An empty result drops the insertion, while the null at the end accepts the edit
            // unchanged.
            return ""
        }
        return null
    }
}
