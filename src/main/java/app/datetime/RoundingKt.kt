package app.datetime

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounds a Double to a specific number of decimal places and returns the result.
 */
fun Double.roundToPlaces(places: Int): Double {
    // A negative number of places is rejected with no message.
    if (places < 0) {
        throw IllegalArgumentException()
    }
    // Going through toString keeps the printed decimal, so 2.675 rounds to 2.68 rather than
    // following the binary value.
    var bigDecimal = BigDecimal(toString())
    bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP)
    return bigDecimal.toDouble()
}

/** [roundToPlaces] in the call form that the cost rules use. */
@JvmName("roundValueToPlaces")
fun roundToPlaces(value: Double, places: Int): Double = value.roundToPlaces(places)
