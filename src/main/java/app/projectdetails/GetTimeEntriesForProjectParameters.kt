/*
 * Holds a project id and an optional LocalDate range, inclusive at both ends.
 */
package app.projectdetails

data class GetTimeEntriesForProjectParameters(
  val projectId: String,
  val range: kotlin.ranges.ClosedRange<org.threeten.bp.LocalDate>?
)
