/*
 * Lists the event categories, and each constant carries its camel-case string value.
 */
package com.obvedex.beanie

import androidx.annotation.Keep

/**
 * Kept so that shrinking does not remove or rename the constants.
 */
@Keep
enum class BeanieEventCategory(val value: String) {
	INTERACTION_EVENT("interactionEvent"),
	PRODUCT_ANALYTICS_ENTITY_EVENT("productAnalyticsEntityEvent"),
	PRODUCT_ANALYTICS_OPERATIONAL_EVENT("productAnalyticsOperationalEvent"),
	SCREEN_VIEW_EVENT("screenViewEvent"),
	SYSTEM_OUTCOME_EVENT("systemOutcomeEvent"),
	USER_OUTCOME_EVENT("userOutcomeEvent"),
	NON_INTERACTION_EVENT("nonInteractionEvent"),
}
