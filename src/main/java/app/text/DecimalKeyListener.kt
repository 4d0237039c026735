package app.text

import android.content.res.Resources
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.NumberKeyListener
import app.helpers.NumberUtils
import com.obvedex.projects.R

class DecimalKeyListener(acceptedChars: String, private val decimalPlaces: Int) : NumberKeyListener() {
    /**
     * The separator comes from the percent format's locale symbols, so it may be ',' rather than
     * '.'.
     */
    private val decimalSeparator: Char = NumberUtils.newPercentFormat().decimalFormatSymbols.decimalSeparator

    private val acceptedChars: CharArray = acceptedChars.toCharArray()

    constructor(resources: Resources, decimalPlaces: Int, allowNegative: Boolean) : this(
        resources.getString(if (allowNegative) R.string.valid_digits_estimate_with_negative else R.string.valid_digits_estimate),
        decimalPlaces
    )

    private fun indexOfDecimalSeparator(source: CharSequence, targetStart: Int, targetEnd: Int): Int {
        for (i in targetStart until targetEnd) {
            if (source[i] == decimalSeparator) {
                return i
            }
        }
        return -1
    }

    override fun filter(
        source: CharSequence,
        targetStart: Int,
        targetEnd: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var filteredSource = source
        var filteredTargetEnd = targetEnd
        var filteredTargetStart = targetStart

        // Allow negative numbers to appear at the start, but not elsewhere
        val negativeIndex = filteredSource.indexOf("-")
        // Nothing may be inserted in front of an existing leading minus sign.
        if (dstart == 0 && dest.startsWith("-")) {
            "".let {
                filteredSource = it
                filteredTargetEnd = filteredTargetStart + it.length
            }
        }
        // A minus sign is kept only when it is typed at position 0.
        if (negativeIndex >= 0 && dstart != 0) {
            filteredSource = filteredSource.replace(Regex("-"), "")
            filteredTargetEnd = filteredTargetStart + filteredSource.length
        }

        // The parent filter drops characters not in acceptedChars. It returns null when nothing
        // changed. A non-null result is a new sequence indexed from 0, so the range is reset.
        val superSource = super.filter(filteredSource, filteredTargetStart, filteredTargetEnd, dest, dstart, dend)
        if (superSource != null) {
            filteredSource = superSource
            filteredTargetEnd = filteredSource.length
            filteredTargetStart = 0
        }
        val sourceLen = filteredTargetEnd - filteredTargetStart

        // We don't care about any of the following logic if we're just trying to delete a character
        if (sourceLen == 0) {
            return filteredSource
        }

        val destLen = dest.length
        var sourceDecimalIndex = indexOfDecimalSeparator(filteredSource, filteredTargetStart, filteredTargetEnd)
        val destDecimalIndex = indexOfDecimalSeparator(dest, 0, destLen)

        if (destDecimalIndex != -1) {
            // There is already a decimal point in the destination, so we won't allow another.
            if (sourceDecimalIndex != -1) {
                return ""
            }

            // The destination already has a decimal point. We need to verify that the new value does not put us over the decimal places limit.
            // The cursor would be after the current decimal point, so if it's being positioned after the decimal, check the number of decimal places this will leave us with.
            if (destDecimalIndex < dstart) {
                // Example with decimalPlaces 2: dest "3.4" and the cursor after the point gives 1
                // existing place. Adding "5" is accepted, but adding "56" makes 3 places and is
                // rejected.
                val insertDecimalPlaces = destLen - (destDecimalIndex + 1) // Number of digits already after the decimal point
                val additionalDecimalPlaces = sourceLen // Number of digits being added after the decimal point
                return if ((insertDecimalPlaces + additionalDecimalPlaces) <= decimalPlaces) SpannableStringBuilder(filteredSource, filteredTargetStart, filteredTargetEnd) else ""
            }
        }

        // Example: typing ".45" into "123" at position 1 leaves "23" plus "45" after the point.
        // That is 4 places, so the edit is rejected when the limit is 2.
        if (sourceDecimalIndex != -1) {
            // Moves to the first character after the separator so only digits following it are
            // counted.
            sourceDecimalIndex++
            // Verify the source being added won't bring us past our decimal places limit
            val destinationDigits = destLen - dend // # of existing characters that will end up after the new decimal point
            val additionalDecimalPlaces = (filteredTargetEnd - sourceDecimalIndex) // # of digits after the decimal point being added
            if ((destinationDigits + additionalDecimalPlaces) > decimalPlaces) {
                return ""
            }
        }

        return SpannableStringBuilder(filteredSource, filteredTargetStart, filteredTargetEnd)
    }

    /**
     * NumberKeyListener.filter uses this set to drop any other characters.
     */
    override fun getAcceptedChars(): CharArray {
        return acceptedChars
    }

    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }
}
