/*
 * Retrofit returns the raw Response for this suspend call, so HTTP errors arrive as values and
 * flushEvents checks isSuccessful itself.
 */
package com.obvedex.beanie.internal.events

import kotlinx.serialization.json.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The v1 events endpoint: a batch `{"events": [...]}` of queued events. */
internal interface EventApiAdapter {
    @POST("events")
    suspend fun sendEvent(@Body body: JsonObject): Response<ResponseBody>
}
