/*
 * Declares deletes by SendStatus with ids, by event text, by ids or of all rows, plus a Query of
 * QueuedBeanieEvent rows.
 */
package queue

interface QueuedBeanieEventDao {
  public fun deleteBySending(sending: analytics.events.SendStatus, `value`: Collection<Long>): Unit

  public fun deleteByEvent(event: kotlin.String): Unit

  public fun deleteAll(): Unit

  public fun deleteByIds(`value`: Collection<Long>): Unit

  public fun getAllEvents(): com.squareup.sqldelight.Query<QueuedBeanieEvent>
}
