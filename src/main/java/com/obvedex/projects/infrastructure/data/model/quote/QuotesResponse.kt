/*
 * Models the JSON body that carries a list of quotes under the key items.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotesResponse(
    @Json(name = "items")
    val items: List<Quote>,
)
