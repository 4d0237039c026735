/*
 * Holds one queued event row with id, event text, timestamp and SendStatus; a nested holder
 * carries the adapter that stores SendStatus as a String.
 */
package queue

data class QueuedBeanieEventV2(
    val id: Long,
    val event: kotlin.String,
    val timestamp: kotlin.String,
    val sending: analytics.events.SendStatus
) {
    public override fun toString(): kotlin.String {
      // trimMargin strips each line up to and including its pipe, which keeps the two-space field
      // indents.
      return """
        |QueuedBeanieEventV2 [
        |  id: ${ id }
        |  event: ${ event }
        |  timestamp: ${ timestamp }
        |  sending: ${ sending }
        |]
        """.trimMargin()
    }

    public class SendingAdapterHolder(
        public val sendingAdapter: com.squareup.sqldelight.ColumnAdapter<analytics.events.SendStatus, String>
    )
}
