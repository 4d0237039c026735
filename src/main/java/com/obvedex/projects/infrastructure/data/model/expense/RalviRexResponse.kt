/*
 * Moshi-mapped envelope whose items key holds a nullable list of DravoTix line items.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RalviRexResponse(

    @Json(name = "items")
    val items: List<DravoTix>?

)
