/*
 * Wraps a string as {"value": s} under a given key, either as a new object or inside an existing
 * builder.
 */
package com.obvedex.beanie

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

fun wrapValue(key: String, value: String): JsonObject =
    buildJsonObject {
        putJsonObject(key) {
            put("value", value)
        }
    }

/**
 * Returns the element that put replaced, or null.
 */
fun JsonObjectBuilder.putWrappedValue(key: String, value: String): JsonElement? =
    put(key, buildJsonObject { put("value", value) })
