/*
 * Describes a task's name, rate, estimate, service and charge type as JSON. Only name and
 * chargeType are required, and inventoryServiceId travels under the key serviceId.
 */
package com.obvedex.projects.infrastructure.data.model.tasks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyTaskRequest(
    @Json(name = "name") val name: String,
    @Json(name = "rateAmount") val rateAmount: Double?,
    @Json(name = "estimateMinutes") val estimateMinutes: Int?,
    @Json(name = "serviceId") val inventoryServiceId: String?,
    @Json(name = "chargeType") val chargeType: String,
)
