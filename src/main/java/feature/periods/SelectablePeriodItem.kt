/*
 * Period row that can also report whether it holds a date range.
 */
package feature.periods

interface SelectablePeriodItem : PeriodItem {
    fun hasRange(): Boolean
}
