/*
 * Turns a batch of queued events into their ids and into one JsonArray of their stored event
 * strings, parsed back as JSON objects.
 */
package analytics.events

import beanie.interactor.BeanieSdk
import kotlin.reflect.typeOf
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import queue.QueuedBeanieEvent

internal fun List<QueuedBeanieEvent>.toEntityIds(): List<Long> =
    map { it.id }

internal fun List<QueuedBeanieEvent>.toJsonArray(): JsonArray =
    JsonArray(
        map { event ->
            val json = BeanieSdk.json
            // The string is decoded with the SDK's shared Json instance. Malformed or non-object
            // text throws, which fails the whole batch.
            json.decodeFromString(
                json.serializersModule.serializer(typeOf<JsonObject>()),
                event.event
            ) as JsonObject
        }
    )
