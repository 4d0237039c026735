/*
 * Request body with two id lists, a titleOption, a lineItemGroupType and a total; total has no
 * @Json, so its JSON key is the property name.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddTasksExpensesQuoteRequest(
    @Json(name = "dravoTixIds")
    val dravoTixIds: List<String>,
    @Json(name = "taskIds")
    val taskIds: List<String>,
    @Json(name = "titleOption")
    val titleOption: String,
    @Json(name = "lineItemGroupType")
    val lineItemGroupType: String,
    val total: Double,
)
