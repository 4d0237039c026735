package app.helpers

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

@Suppress("MagicNumber")
fun newPercentFormat(): DecimalFormat =
    (NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat)

const val defaultEpsilon: Double = 1e-7

fun Double.approximatelyEquals(other: Double): Boolean =
    isWithinEpsilon(this, other)

/**
 * Determines if [a] is within an epsilon of [b].
 *
 * (Since there is no strict definition of truth where floating point values a concerned.)
 */
fun isWithinEpsilon(a: Double, b: Double, epsilon: Double = defaultEpsilon): Boolean =
    a == b || abs(a - b) < epsilon

/** The number helpers under the name that qualified callers use. */
object NumberUtils {
    @JvmStatic fun newPercentFormat(): DecimalFormat = app.helpers.newPercentFormat()
    @JvmStatic @JvmOverloads fun isWithinEpsilon(a: Double, b: Double, epsilon: Double = defaultEpsilon): Boolean =
        app.helpers.isWithinEpsilon(a, b, epsilon)
}
