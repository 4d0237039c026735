/*
 * Both readers build a List<T> type with Types.newParameterizedType, so Moshi supplies a list
 * adapter over the element's adapter. A JSON null yields an empty list through orEmpty, while
 * malformed JSON throws from fromJson.
 */
package app.json

import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Reads JSON arrays of the location models, as the demo data holds them. */
object JsonMappers {
    fun toGeoFenceParams(moshi: Moshi, json: String): List<GeoFenceParams> =
        listAdapter<GeoFenceParams>(moshi, GeoFenceParams::class.java).fromJson(json).orEmpty()

    fun toCompletedTransitions(moshi: Moshi, json: String): List<CompletedTransition> =
        listAdapter<CompletedTransition>(moshi, CompletedTransition::class.java).fromJson(json).orEmpty()

    /**
     * The adapter is requested from Moshi on every call.
     */
    private fun <T> listAdapter(moshi: Moshi, type: Class<T>): JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, type))
}
