package com.obvedex.projects.model.tasks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for modifying a single task
 */
@JsonClass(generateAdapter = true)
data class ModifyTaskRequest(
    @Json(name = "name")
    val name: String,

    @Json(name = "rateAmount")
    val rateAmount: Double?,

    @Json(name = "estimateMinutes")
    val estimateMinutes: Int?,

    @Json(name = "serviceId")
    val inventoryServiceId: String?,

    @Json(name = "chargeType")
    val chargeType: String
)
