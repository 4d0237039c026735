/*
 * Builds the interaction event sent after an app update. It is the same call shape as the
 * app-opened event, but with its own fixed type string, and the trailing builder block stores the
 * caller's previous version as a wrapped value under the key previousAppVersion.
 */
package app.analytics

import com.obvedex.beanie.BeanieEventCategory
import com.obvedex.beanie.BeanieEventV2
import com.obvedex.beanie.putWrappedValue

object AppUpdatedEvents {

    fun create(
        productArea: String,
        componentId: String,
        sourceDomain: String?,
        previousAppVersion: String,
    ) : BeanieEventV2 {

        return BeanieEventV2.create(
            componentId =  componentId,
            type = "xero.behavioural-event.xero-appplat-usageanalytics.mobile-app.updated.v1",
            category = BeanieEventCategory.INTERACTION_EVENT,
            productArea = productArea,
            sourceDomain =  sourceDomain
        ) {
            putWrappedValue("previousAppVersion", previousAppVersion)
        }
    }
}
