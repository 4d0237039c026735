/*
 * Request body pairing a Double amount with a titleOption string, keyed by those names.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddAmountQuoteRequest(
    @Json(name = "amount")
    val amount: Double,
    @Json(name = "titleOption")
    val titleOption: String
)
