/*
 * Builds the analytics event for opening the mobile app. The caller's product area, component id
 * and optional source domain go straight into BeanieEventV2.create as an interaction event with a
 * fixed type string.
 */
package app.analytics

import com.obvedex.beanie.BeanieEventCategory
import com.obvedex.beanie.BeanieEventV2

object AppOpenedEvents {

    fun create(
        productArea: String,
        componentId: String,
        sourceDomain: String?,
    ): BeanieEventV2 {
        return BeanieEventV2.create(
            componentId = componentId,
            type = "xero.behavioural-event.xero-appplat-usageanalytics.mobile-app.opened.v1",
            category = BeanieEventCategory.INTERACTION_EVENT,
            productArea = productArea,
            sourceDomain = sourceDomain
        )
    }
}
