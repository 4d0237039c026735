/*
 * Defines the serialized v1 event record and its one factory. create copies the caller's event
 * fields and fills missing ids from the profile. It takes the log level's enum name (Debug or
 * Release) and stamps the UTC time of assembly, not the time of sending.
 */
package com.obvedex.beanie.internal.events

import analytics.events.currentUtcTimestamp
import beanie.LogLevel
import com.obvedex.beanie.BeanieEventData
import com.obvedex.beanie.BeanieProfile
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A v1 event as it is queued and sent: the event's data with the user profile's ids where the
 * event has none, the application data, the environment and the time it was made.
 */
@Serializable
data class AssembledBeanieEvent(
    val contractId: String,
    val contractVersion: String,
    val eventName: String,
    val eventCategory: String,
    val action: String,
    val componentId: String,
    val eventSource: String,
    val userId: String?,
    val organisationIdList: List<String>?,
    val practiceIdList: List<String>?,
    val entityType: String?,
    val entityIdList: List<String>,
    val eventProperties: JsonObject?,
    val applicationData: BeanieApplicationData,
    val logLevel: String,
    val timestamp: String,
) {
    companion object {
        /**
         * Ids in the data win, even an empty list; only a null list falls back. With a profile
         * organisationId of 7 the list becomes ["7"], and with none it becomes [], so create never
         * leaves the two id lists null. userId still stays null when both the data and the profile
         * lack it.
         */
        fun create(
            data: BeanieEventData,
            logLevel: LogLevel,
            beanieUserProfile: BeanieProfile,
            applicationData: BeanieApplicationData,
        ) = AssembledBeanieEvent(
            contractId = data.contractId,
            contractVersion = data.contractVersion,
            eventName = data.eventName,
            eventCategory = data.eventCategory.value,
            action = data.action,
            componentId = data.componentId,
            eventSource = data.eventSource,
            userId = data.userId ?: beanieUserProfile.userId?.toString(),
            organisationIdList = data.organisationIdList ?: listOfNotNull(beanieUserProfile.organisationId?.toString()),
            practiceIdList = data.practiceIdList ?: listOfNotNull(beanieUserProfile.practiceId?.toString()),
            entityType = data.entityType,
            entityIdList = data.entityIdList,
            eventProperties = data.eventProperties,
            applicationData = applicationData,
            logLevel = logLevel.name,
            timestamp = currentUtcTimestamp(),
        )
    }
}
