/*
 * Carries one event's data immutably; the seven leading fields are required and the rest have
 * defaults.
 */
package com.obvedex.beanie

import kotlinx.serialization.json.JsonObject

/**
 * Optional lists default to null, except entityIdList, which defaults to an empty list.
 */
data class BeanieEventData(
    val contractId: String,
    val contractVersion: String,
    val eventName: String,
    val eventCategory: BeanieEventCategory,
    val action: String,
    val componentId: String,
    val eventSource: String,
    val userId: String? = null,
    val practiceIdList: List<String>? = null,
    val organisationIdList: List<String>? = null,
    val entityType: String? = null,
    val entityIdList: List<String> = emptyList(),
    val eventProperties: JsonObject? = null
)
