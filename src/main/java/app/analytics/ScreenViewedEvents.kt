/*
 * Builds a screen-view event from a fixed contract id and version, puts the screen name into its
 * JSON payload, and tags the result with a "screen" entity. @JvmStatic lets Java call create
 * directly on the object.
 */
package app.analytics

import com.obvedex.beanie.BeanieEvent
import com.obvedex.beanie.BeanieEventCategory
import kotlinx.serialization.json.put

object ScreenViewedEvents {
    @JvmStatic
    fun create(
        eventSource: String,
        componentId: String,
        screenName: String,
        subScreenName: String? = null,
    ) = BeanieEvent.create(
        contractId = "8b96c090-6391-4968-ba15-0f86ff5d6cda",
        contractVersion = "1",
        eventCategory = BeanieEventCategory.SCREEN_VIEW_EVENT,
        eventName = "screenViewed",
        action = "viewed",
        componentId = componentId,
        eventSource = eventSource
    ) {
        put("screenName", screenName)
        // A null sub-screen name leaves the key out of the payload entirely rather than writing a
        // JSON null.
        subScreenName?.let { subScreenName -> put("subScreenName", subScreenName) }
    }.withEntity("screen", null)
}
