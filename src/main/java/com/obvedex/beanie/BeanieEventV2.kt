/*
 * Models an event whose fields sit directly on the class instead of in a nested data object.
 * create builds the source URN from the component id and turns the builder lambda into the data
 * JSON. The override and withEntity methods then return copies with one field replaced and leave
 * the original unchanged.
 */
package com.obvedex.beanie

import androidx.annotation.Keep
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject

@Keep
data class BeanieEventV2(
	internal val source: String,
	internal val type: String,
	internal val userId: String? = null,
	internal val hubdocUserId: String? = null,
	internal val category: BeanieEventCategory,
	internal val productArea: String,
	internal val practiceIdList: List<String>? = null,
	internal val organisationIdList: List<String>? = null,
	internal val entityIdList: List<String>? = null,
	internal val sourceDomain: String? = null,
	internal val data: JsonObject? = null,
) {
	fun overrideHubdocUserId(hubdocUserId: String): BeanieEventV2 = copy(hubdocUserId = hubdocUserId)
	/**
	 * The vararg becomes the whole list, replacing any earlier one.
	 */
	fun overrideOrganisationId(vararg organisationId: String): BeanieEventV2 = copy(organisationIdList = listOf(*organisationId))
	fun overridePracticeId(vararg practiceId: String): BeanieEventV2 = copy(practiceIdList = listOf(*practiceId))
	fun overrideUserId(userId: String): BeanieEventV2 = copy(userId = userId)
	/**
	 * This is private, so callers go through withEntity and can set at most one id.
	 */
	private fun withEntities(entityIdList: List<String>? = emptyList()): BeanieEventV2 = copy(entityIdList = entityIdList)

	/**
	 * Passing null sets an empty list rather than null, so the field then differs from its null
	 * default.
	 */
	fun withEntity(entityId: String?): BeanieEventV2 = withEntities(listOfNotNull(entityId))

	companion object {

		fun create(
			componentId: String,
			type: String,
			category: BeanieEventCategory,
			productArea: String,
			sourceDomain: String? = null,
			propertiesBuilder: JsonObjectBuilder.() -> Unit = {},
		): BeanieEventV2 {
			// For example, componentId "abc" gives the source "urn:kotahi:component:abc".
			val source = "urn:kotahi:component:$componentId"

			val jsonObject = buildJsonObject(propertiesBuilder)

			return BeanieEventV2(
				source = source,
				type = type,
				category = category,
				productArea = productArea,
				sourceDomain = sourceDomain,
				data = jsonObject,
			)
		}
	}
}
