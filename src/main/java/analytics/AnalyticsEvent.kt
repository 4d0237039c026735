/*
 * Names an event and turns its optional metadata into JSON properties.
 */
package analytics

import org.json.JSONObject

/**
 * One tracked event: the name that screens and actions report, and optional metadata sent with it
 * as event properties.
 */
data class AnalyticsEvent @JvmOverloads constructor(
    val name: String,
    val metadata: Map<String, Any?>? = null
) {
    /**
     * The metadata as a JSON object, as the analytics providers send it; empty without metadata.
     */
    fun getProperties(): JSONObject = JSONObject().apply {
        // A null value becomes JSONObject.NULL, which keeps the key; put with a plain null would
        // remove it.
        metadata?.forEach { (key, value) -> put(key, value ?: JSONObject.NULL) }
    }
}
