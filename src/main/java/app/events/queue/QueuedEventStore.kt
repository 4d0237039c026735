/*
 * Declares a database holder that exposes two queued-event DAOs, one per event version, with
 * companion helpers that supply its SQL schema and build an instance from a driver plus one
 * sending adapter for each event table.
 */
package app.events.queue

import queue.QueuedBeanieEvent
import queue.QueuedBeanieEventDao
import queue.QueuedBeanieEventV2
import queue.QueuedBeanieEventV2Dao
import com.squareup.sqldelight.db.SqlDriver
import queue.events.newInstance
import queue.events.schema

interface QueuedEventStore {
  val queue: QueuedBeanieEventDao

  val queueV2: QueuedBeanieEventV2Dao

  companion object {
    fun schema(): SqlDriver.Schema {
      return QueuedEventStore::class.schema
    }

    fun create(
        driver: SqlDriver,
        QueuedBeanieEventAdapter: QueuedBeanieEvent.SendingAdapterHolder,
        QueuedBeanieEventV2Adapter: QueuedBeanieEventV2.SendingAdapterHolder
    ): QueuedEventStore {
      return QueuedEventStore::class.newInstance(
          driver, QueuedBeanieEventAdapter,
          QueuedBeanieEventV2Adapter)
    }
  }
}
