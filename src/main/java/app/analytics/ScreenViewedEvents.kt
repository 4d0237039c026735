package app.analytics

import com.obvedex.beanie.BeanieEvent
import com.obvedex.beanie.BeanieEventCategory
import ur.h_2

object ScreenViewedEvents {
    /**
     * JvmStatic lets Java callers use ScreenViewedEvents.create without going through INSTANCE.
     */
    @JvmStatic
    fun create(
        eventSource: String,
        componentId: String,
        screenName: String,
        subScreenName: String? = null,
    ) = BeanieEvent.fromJson(
        actionId = "8b96c090-6391-4968-ba15-0f86ff5d6cda",
        actionVersion = "1",
        eventCategory = BeanieEventCategory.SCREEN_VIEW_EVENT,
        verbId = "screenViewed",
        verbPastTense = "viewed",
        source = componentId,
        origin = eventSource
    ) {
        // Screen name is always written; the sub-screen name is written only when non-null, so
        // absent values add no key.
        h_2.a(this, "screenName", screenName)
        subScreenName?.let { subScreenName -> h_2.a(this, "subScreenName", subScreenName) }
    }.withEntity("screen", null)
}
