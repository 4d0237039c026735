/*
 * Returns the raw Response instead of throwing on an error status, so
 * EventRepositoryV2.flushEvents judges success from isSuccessful.
 */
package com.obvedex.beanie.internal.events

import kotlinx.serialization.json.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The v2 events endpoint: a batch `{"events": [...]}` of queued v2 events. */
internal interface EventApiAdapterV2 {
    @POST("events")
    suspend fun sendEvent(@Body body: JsonObject): Response<ResponseBody>
}
