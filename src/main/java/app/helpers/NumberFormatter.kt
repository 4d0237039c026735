/*
 * Wraps a DecimalFormat set up with grouping, a min/max fraction-digit range and half-up rounding,
 * used both to format doubles and to parse user text back into numbers.
 */
package app.helpers

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import timber.log.Timber

class NumberFormatter private constructor(minDp: Int, maxDp: Int) {
	private val decimalFormat: DecimalFormat = newPercentFormat()

	val groupingSeparator: Char
		get() = decimalFormat.decimalFormatSymbols.groupingSeparator

	init {
		// The pattern sets grouping; the fraction-digit limits set after it replace the pattern's
		// two fixed decimals.
		decimalFormat.applyPattern("#,##0.00");
		decimalFormat.maximumFractionDigits = maxDp
		decimalFormat.minimumFractionDigits = minDp
		decimalFormat.roundingMode = RoundingMode.HALF_UP
		decimalFormat.isParseBigDecimal = true
	}

	fun format(value: Double?): String? {
		// BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 rounds
		// half-up to 2.68 with two decimals; null input returns null.
		return value?.let { decimalFormat.format(BigDecimal.valueOf(it)) }
	}

	@Throws(ParseException::class)
	private fun parseNumber(s: String?): Number? {
		if (s == null) {
			throw IllegalArgumentException("Null string argument");
		}
		// Grouping separators are stripped before parsing
		val s1 = s.replace(groupingSeparator.toString(), "")

		// Text that is empty or holds only grouping separators yields null; otherwise the result
		// is a BigDecimal because isParseBigDecimal is set.
		return if (s1.isEmpty()) {
			null
		} else decimalFormat.parse(s1)
	}

	fun parseDoubleOrZero(value: String?) : Double {
		return value?.let { parseDouble(it) } ?: 0.0
	}

	fun parseDouble(value: String?): Double? {
		try {
			return parseNumber(value)?.toDouble()
		} catch (e: ParseException) {
			Timber.w(e, "Could not parse %s", value)
		}

		return null
	}

	companion object {
		@JvmField
		val TWO_DECIMALS = create(2, 2)
		@JvmField
		val FOUR_DECIMALS = create(2, 4)

		fun create(minDp: Int, maxDp: Int): NumberFormatter {
			return NumberFormatter(minDp, maxDp)
		}

		@JvmStatic
		fun createWithMaxDecimals(maxDp: Int): NumberFormatter {
			return create(0, maxDp)
		}
	}
}
