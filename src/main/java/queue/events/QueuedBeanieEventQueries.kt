/*
 * Runs the SQL of the QueuedBeanieEventDao methods on the QueuedBeanieEvent table. Every write
 * calls notifyQueries with eventsToSend, so a live getAllEvents query runs again. Status is
 * written through the database's adapter but matched against the literal 'NOT_SENT' in SQL.
 */
package queue.events

import analytics.events.SendStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import queue.QueuedBeanieEvent
import queue.QueuedBeanieEventDao

/**
 * The queries of the QueuedBeanieEvent table, in the same form and with the same statements as
 * [QueuedEventQueries] for the v2 table.
 */
internal class QueuedBeanieEventQueries(
  private val database: QueuedEventDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), QueuedBeanieEventDao {
  /**
   * Listeners of getAllEvents; copy-on-write lets them change while a notification walks the list.
   */
  public val eventsToSend: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The 50 newest unsent rows. Columns are read by position in table order, and the NOT NULL
   * schema is what lets the !! casts hold.
   */
  override fun getAllEvents(): Query<QueuedBeanieEvent> =
      Query(-1405389521, eventsToSend, driver, "QueuedBeanieEvent.sq", "getEventsToSend", """
  |SELECT *
  |FROM QueuedBeanieEvent
  |WHERE sending = 'NOT_SENT'
  |ORDER BY timestamp DESC
  |LIMIT 50
  """.trimMargin()) { cursor ->
    QueuedBeanieEvent(
      id = cursor.getLong(0)!!,
      event = cursor.getString(1)!!,
      timestamp = cursor.getString(2)!!,
      sending = database.queuedBeanieEventAdapter.sendingAdapter.decode(cursor.getString(3)!!)
    )
  }

  override fun deleteBySending(sending: SendStatus, id: Collection<Long>) {
    // Sets the given status on the given ids: for ids 7 and 9, placeholder 1 binds the status, 2
    // binds 7 and 3 binds 9. The SQL text varies with the id count, so no statement id is passed
    // and the statement is not cached.
    val idsIndexes = createArguments(count = id.size)
    driver.execute(null, """
    |UPDATE QueuedBeanieEvent
    |SET sending = ?
    |WHERE id IN $idsIndexes
    """.trimMargin(), 1 + id.size) {
          bindString(1, database.queuedBeanieEventAdapter.sendingAdapter.encode(sending))
          id.forEachIndexed { index, eventId ->
            bindLong(1 + index + 1, eventId)
          }
        }
    notifyQueries(1768239851) { database.queuedBeanieEventQueries.eventsToSend }
  }

  override fun deleteByEvent(event: String) {
    // Adds a row stamped with SQLite's current UTC time; sending takes its default 'NOT_SENT', so
    // getAllEvents picks the row up.
    driver.execute(-1214394437, """INSERT INTO QueuedBeanieEvent (event, timestamp)
        |VALUES (?, datetime('now'))""".trimMargin(), 1) {
          bindString(1, event)
        }
    notifyQueries(-1214394437) { database.queuedBeanieEventQueries.eventsToSend }
  }

  override fun deleteAll() {
    // Drops rows three or more days old, such as one from four days back, then marks every
    // remaining row 'NOT_SENT' so it is offered for sending again.
    driver.execute(-603716285, """DELETE
    |    FROM QueuedBeanieEvent
    |    WHERE timestamp <= datetime('now', '-' || 3 || ' days')""".trimMargin(), 0)
    driver.execute(-603716284, """UPDATE QueuedBeanieEvent
    |    SET sending = 'NOT_SENT'""".trimMargin(), 0)
    notifyQueries(-603716285) { database.queuedBeanieEventQueries.eventsToSend }
  }

  override fun deleteByIds(id: Collection<Long>) {
    // Placeholders start at 1 here, one per id.
    val idsIndexes = createArguments(count = id.size)
    driver.execute(null, """
    |DELETE
    |FROM QueuedBeanieEvent
    |WHERE id IN $idsIndexes
    """.trimMargin(), id.size) {
      id.forEachIndexed { index, eventId ->
        bindLong(index + 1, eventId)
      }
    }
    notifyQueries(1155806920) { database.queuedBeanieEventQueries.eventsToSend }
  }
}
