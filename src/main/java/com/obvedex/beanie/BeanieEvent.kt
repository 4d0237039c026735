/*
 * Wraps an event payload that can only be built through create, which turns a JSON builder lambda
 * into the properties object. Each override or with method returns a copy with one field of the
 * inner data replaced, so calls can be chained and the original stays unchanged.
 */
package com.obvedex.beanie

import androidx.annotation.Keep
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject

@Keep
data class BeanieEvent private constructor(
	internal val data: BeanieEventData,
) {
	/**
	 * This replaces the list rather than appending to it, so calling it with no arguments leaves
	 * an empty organisation list.
	 */
	fun overrideOrganisationId(vararg organisationId: String) = copy(data = data.copy(organisationIdList = listOf(*organisationId)))
	fun overridePracticeId(vararg practiceId: String) = copy(data = data.copy(practiceIdList = listOf(*practiceId)))
	fun overrideUserId(userId: String) = copy(data = data.copy(userId = userId))
	fun withEntities(entityType: String, entityIdList: List<String> = emptyList()) = copy(
		data = data.copy(entityType = entityType, entityIdList = entityIdList),
	)

	/**
	 * A null entityId still sets entityType, but with an empty id list.
	 */
	fun withEntity(entityType: String, entityId: String?) = withEntities(entityType, listOfNotNull(entityId))

	companion object {

		fun create(
			contractId: String,
			contractVersion: String,
			eventCategory: BeanieEventCategory,
			eventName: String,
			action: String,
			componentId: String,
			eventSource: String,
			propertiesBuilder: JsonObjectBuilder.() -> Unit = {},
		): BeanieEvent {
			val jsonObject = buildJsonObject(propertiesBuilder)

			val eventData = BeanieEventData(
				contractId = contractId,
				contractVersion = contractVersion,
				eventName = eventName,
				eventCategory = eventCategory,
				action = action,
				componentId = componentId,
				eventSource = eventSource,
				eventProperties = jsonObject,
			)

			return BeanieEvent(data = eventData)
		}
	}
}
