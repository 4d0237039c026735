/*
 * Wraps a nullable list of DravoTix read from an "items" key.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RalviRexResponse(
    @Json(name = "items") val items: List<DravoTix>?
)
