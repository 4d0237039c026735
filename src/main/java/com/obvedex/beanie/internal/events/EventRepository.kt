/*
 * storeEvent writes the serialised event, then counts the whole queue and flushes once the count
 * reaches the batch size. flushEvents reads every queued row, marks those ids as sending and posts
 * them in one request. It then either deletes exactly those ids or marks them not sent again.
 */
package com.obvedex.beanie.internal.events

import analytics.events.SendStatus
import analytics.events.toEntityIds
import analytics.events.toJsonArray
import beanie.interactor.BeanieLogger
import beanie.interactor.BeanieSdk
import com.obvedex.beanie.BeanieConfig
import kotlinx.serialization.json.JsonObject
import queue.QueuedBeanieEventDao

/**
 * The v1 event queue: events are stored as JSON and sent in batches. A full batch
 * ([BeanieConfig.batchSize]) is sent at once; a flush sends whatever is waiting.
 */
internal class EventRepository(
    private val eventApi: EventApiAdapter,
    private val queuedBeanieEventStore: QueuedBeanieEventDao,
    private val config: BeanieConfig,
) {
    /** Queues the event; a full batch is sent at once. */
    suspend fun storeEvent(event: AssembledBeanieEvent) {
        // The generated queue names its insert deleteByEvent.
        queuedBeanieEventStore.deleteByEvent(BeanieSdk.json.encodeToString(AssembledBeanieEvent.serializer(), event))
        BeanieLogger.logQueuedEvent(event)
        // The count is taken after the insert, so with a batch size of 10 the tenth stored event
        // triggers the flush.
        if (queuedBeanieEventStore.getAllEvents().executeAsList().size >= config.batchSize) flushEvents()
    }

    /** Sends the waiting events; on success they leave the queue, on failure they wait for the next flush. */
    suspend fun flushEvents() {
        val events = queuedBeanieEventStore.getAllEvents().executeAsList()
        if (events.isEmpty()) return
        val ids = events.toEntityIds()
        // The ids are marked before the request; on failure they are reset to NOT_SENT, which puts
        // them back in the next flush.
        queuedBeanieEventStore.deleteBySending(SendStatus.SENDING, ids)
        runCatching {
            // runCatching catches network exceptions and mapCatching adds non-2xx answers, so both
            // end in onFailure.
            eventApi.sendEvent(JsonObject(mapOf("events" to events.toJsonArray())))
        }.mapCatching { response ->
            require(response.isSuccessful) { "events endpoint answered ${response.code()}" }
        }.onSuccess {
            // Only the ids read at the start are removed; events stored during the request stay
            // queued.
            queuedBeanieEventStore.deleteByIds(ids)
            BeanieLogger.logInfo("sent ${ids.size} events")
        }.onFailure { t ->
            queuedBeanieEventStore.deleteBySending(SendStatus.NOT_SENT, ids)
            BeanieLogger.logDebug("Failed to send ${ids.size} events", t)
        }
    }

}
