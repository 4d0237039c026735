/*
 * Contract for anything exposing an integer minimum and maximum value.
 */
package app.helpers

interface MinMaxRange {
    val minValue: Int
    val maxValue: Int
}
