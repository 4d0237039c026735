/*
 * Reads and writes the QueuedBeanieEventV2 table through a SqlDriver. The getEventsToSend query
 * feeds getAllEventsV2. The other methods set the sending status by id, insert an event stamped
 * with the current time, prune and reset the queue, or delete rows by id. After every write, the
 * method notifies the query listeners in eventsToSend and notifiedQueries held by
 * database.queuedEventQueries, so live queries re-run.
 */
package queue.events

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import queue.QueuedBeanieEventV2
import queue.QueuedBeanieEventV2Dao
import analytics.events.SendStatus

internal class QueuedEventQueries(
  private val database: QueuedEventDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), QueuedBeanieEventV2Dao {
  private val registeredQueries: MutableList<Query<*>> = copyOnWriteList()

  public val notifiedQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners of the getEventsToSend query; each write method passes them to notifyQueries.
   */
  public val eventsToSend: MutableList<Query<*>> = copyOnWriteList()

  override fun getAllEventsV2(): Query<QueuedBeanieEventV2> =
      queryEventsToSend { id, event, timestamp, sending ->
        QueuedBeanieEventV2(
            id = id,
            event = event,
            timestamp = timestamp,
            sending = sending,
        )
      }

  /**
   * Returns at most 50 NOT_SENT rows, newest timestamp first. Cursor columns 0 to 3 are read by
   * position from SELECT *, and the database adapter decodes sending from its stored string.
   */
  public fun <T : Any> queryEventsToSend(mapper: (
    id: Long,
    event: String,
    timestamp: String,
    sending: SendStatus,
  ) -> T): Query<T> = Query(631432978, eventsToSend, driver, "QueuedBeanieEventV2.sq",
      "getEventsToSend", """
  |SELECT *
  |FROM QueuedBeanieEventV2
  |WHERE sending = 'NOT_SENT'
  |ORDER BY timestamp DESC
  |LIMIT 50
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      database.queuedBeanieEventV2Adapter.sendingAdapter.decode(cursor.getString(3)!!)
    )
  }

  override fun deleteBySending(sending: SendStatus, id: Collection<Long>) {
    // One placeholder per id, so two ids give an IN list of two parameters, plus one parameter for
    // the status.
    val idsIndexes = createArguments(count = id.size)
    driver.execute(null, """
    |UPDATE QueuedBeanieEventV2
    |SET sending = ?
    |WHERE id IN $idsIndexes
    """.trimMargin(), 1 + id.size) {
          bindString(1, database.queuedBeanieEventV2Adapter.sendingAdapter.encode(sending))
          // Index 1 holds the sending status, so the ids start at index 2.
          id.forEachIndexed { index, eventId ->
            bindLong(1 + index + 1, eventId)
          }
        }
    notifyQueries(497351764) {
      database.queuedEventQueries.eventsToSend + database.queuedEventQueries.notifiedQueries
    }
  }

  override fun deleteByEvent(event: String) {
    // Inserts one event stamped with SQLite's current time; the sending column is left to its
    // column default.
    driver.execute(-5885639, """INSERT INTO QueuedBeanieEventV2 (event, timestamp)
        |VALUES (?, datetime('now'))""".trimMargin(), 1) {
          bindString(1, event)
        }
    notifyQueries(-5885639) {
      database.queuedEventQueries.eventsToSend + database.queuedEventQueries.notifiedQueries
    }
  }

  override fun deleteAll() {
    // Drops events older than three days, then marks the remaining ones as not sent.
    driver.execute(1583805885, """DELETE
    |    FROM QueuedBeanieEventV2
    |    WHERE timestamp <= datetime('now', '-' || 3 || ' days')""".trimMargin(), 0)
    // Runs after the delete, so only the remaining rows are reset, including ones marked
    // otherwise, and all of them become eligible for getEventsToSend again.
    driver.execute(1583805886, """UPDATE QueuedBeanieEventV2
    |    SET sending = 'NOT_SENT'""".trimMargin(), 0)
    notifyQueries(1391590668) {
      database.queuedEventQueries.eventsToSend + database.queuedEventQueries.notifiedQueries
    }
  }

  override fun deleteByIds(id: Collection<Long>) {
    val idsIndexes = createArguments(count = id.size)
    driver.execute(null, """
    |DELETE
    |FROM QueuedBeanieEventV2
    |WHERE id IN $idsIndexes
    """.trimMargin(), id.size) {
      // No other parameter comes before the ids here, so binding starts at index 1.
      id.forEachIndexed { index, eventId ->
        bindLong(index + 1, eventId)
      }
    }
    notifyQueries(636335396) {
      database.queuedEventQueries.eventsToSend + database.queuedEventQueries.notifiedQueries
    }
  }
}
