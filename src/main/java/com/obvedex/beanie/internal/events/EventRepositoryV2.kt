/*
 * Mirrors EventRepository: storeEvent inserts and counts, and flushEvents marks, sends and then
 * deletes or resets exactly the ids it read.
 */
package com.obvedex.beanie.internal.events

import analytics.events.SendStatus
import beanie.interactor.BeanieLogger
import beanie.interactor.BeanieSdk
import com.obvedex.beanie.BeanieConfig
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import queue.QueuedBeanieEventV2Dao

/** The v2 event queue, kept and sent as [EventRepository] keeps and sends the v1 queue. */
internal class EventRepositoryV2(
    private val eventApiV2: EventApiAdapterV2,
    private val queuedBeanieEventStoreV2: QueuedBeanieEventV2Dao,
    private val config: BeanieConfig,
) {
    /** Queues the event; a full batch is sent at once. */
    suspend fun storeEvent(event: AssembledBeanieEventV2) {
        // The generated queue names its insert deleteByEvent.
        queuedBeanieEventStoreV2.deleteByEvent(BeanieSdk.json.encodeToString(AssembledBeanieEventV2.serializer(), event))
        BeanieLogger.logQueuedEventV2(event)
        // With a batch size of 20, the twentieth stored event sends the batch.
        if (queuedBeanieEventStoreV2.getAllEventsV2().executeAsList().size >= config.batchSize) flushEvents()
    }

    suspend fun flushEvents() {
        val events = queuedBeanieEventStoreV2.getAllEventsV2().executeAsList()
        if (events.isEmpty()) return
        val ids = events.map { it.id }
        queuedBeanieEventStoreV2.deleteBySending(SendStatus.SENDING, ids)
        // Each row holds its event as text. Parsing it back into a JSON element makes the batch an
        // array of objects rather than of quoted strings.
        val body = JsonObject(
            mapOf("events" to JsonArray(events.map { BeanieSdk.json.parseToJsonElement(it.event) }))
        )
        runCatching {
            eventApiV2.sendEvent(body)
        }.mapCatching { response ->
            require(response.isSuccessful) { "events endpoint answered ${response.code()}" }
        }.onSuccess {
            // Events queued during the request are not among these ids and wait for the next
            // flush.
            queuedBeanieEventStoreV2.deleteByIds(ids)
            BeanieLogger.logInfo("sent ${ids.size} v2 events")
        }.onFailure { t ->
            queuedBeanieEventStoreV2.deleteBySending(SendStatus.NOT_SENT, ids)
            BeanieLogger.logDebug("Failed to send ${ids.size} v2 events", t)
        }
    }

}
