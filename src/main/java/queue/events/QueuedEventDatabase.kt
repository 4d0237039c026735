/*
 * Builds the event queue store on a SqlDriver: QueuedEventDatabase holds the two query classes and
 * hands them out as queue and queueV2, and Schema creates both tables. The extensions on
 * QueuedEventStore's class give callers the schema and a new store without naming the internal
 * class.
 */
package queue.events

import app.events.queue.QueuedEventStore
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass
import queue.QueuedBeanieEvent
import queue.QueuedBeanieEventDao
import queue.QueuedBeanieEventV2
import queue.QueuedBeanieEventV2Dao

/** The event queue database: the two queue tables and their queries. */
internal val KClass<QueuedEventStore>.schema: SqlDriver.Schema
  get() = QueuedEventDatabase.Schema

/**
 * The adapters stay on the database, where the query classes read them to encode and decode
 * sending.
 */
internal fun KClass<QueuedEventStore>.newInstance(
  driver: SqlDriver,
  QueuedBeanieEventAdapter: QueuedBeanieEvent.SendingAdapterHolder,
  QueuedBeanieEventV2Adapter: QueuedBeanieEventV2.SendingAdapterHolder,
): QueuedEventStore = QueuedEventDatabase(driver, QueuedBeanieEventAdapter, QueuedBeanieEventV2Adapter)

internal class QueuedEventDatabase(
  driver: SqlDriver,
  internal val queuedBeanieEventAdapter: QueuedBeanieEvent.SendingAdapterHolder,
  internal val queuedBeanieEventV2Adapter: QueuedBeanieEventV2.SendingAdapterHolder,
) : TransacterImpl(driver), QueuedEventStore {
  // Each query object is handed this database for its adapters and listener lists, which it reads
  // only when a write notifies, after construction is done.
  internal val queuedBeanieEventQueries: QueuedBeanieEventQueries = QueuedBeanieEventQueries(this, driver)

  internal val queuedEventQueries: QueuedEventQueries = QueuedEventQueries(this, driver)

  override val queue: QueuedBeanieEventDao
    get() = queuedBeanieEventQueries

  override val queueV2: QueuedBeanieEventV2Dao
    get() = queuedEventQueries

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // Both tables share one shape; sending defaults to 'NOT_SENT', so a plain insert queues an
      // event.
      driver.execute(null, """
          |CREATE TABLE QueuedBeanieEvent (
          |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  event TEXT NOT NULL,
          |  timestamp TEXT NOT NULL,
          |  sending TEXT NOT NULL DEFAULT 'NOT_SENT'
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE QueuedBeanieEventV2 (
          |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  event TEXT NOT NULL,
          |  timestamp TEXT NOT NULL,
          |  sending TEXT NOT NULL DEFAULT 'NOT_SENT'
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
    }
  }
}
