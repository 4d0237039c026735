package app.overview2

/**
 * The time totals of a project, in minutes, as the overview row of its time list shows them, with
 * the text that accessibility services read for the row.
 */
data class TimeOverview(
    val total: Int,
    val chargeable: Int,
    val nonChargeable: Int,
    val contentDescription: String,
)
