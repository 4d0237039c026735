/*
 * Holds the totals and tracked count shown for one identified item.
 */
package dravotix.model

data class DravoTixHeader(
    val id: String,
    val name: String,
    val totalAmount: Double,
    val totalEstimated: Double,
    val totalRemaining: Double,
    val trackedCount: Int
)
