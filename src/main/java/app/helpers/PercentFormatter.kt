/*
 * Formats doubles through one shared locale-default DecimalFormat whose pattern, applied once at
 * init, keeps at most two fraction digits.
 */
package app.helpers

import java.text.DecimalFormat

object PercentFormatter {

    private val percentFormatter: DecimalFormat = newPercentFormat()
    private var pattern = "##.##"

    init {
        percentFormatter.applyPattern(pattern)
    }

    fun formatPercent(percent: Double) : String {
        return percentFormatter.format(percent)
    }
}
