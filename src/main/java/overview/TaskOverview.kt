package overview

/**
 * Overview of a task's chargeable total and hours, with a content description.
 */
data class TaskOverview(
  val chargeableTotal: Double,
  val hoursTotal: Int,
  val contentDescription: String
)
