package com.obvedex.projects.model.quote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates AddAmountQuoteRequestJsonAdapter; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class AddAmountQuoteRequest(
    @Json(name = "amount") val amount: Double,
    @Json(name = "titleOption") val titleOption: String,
)
