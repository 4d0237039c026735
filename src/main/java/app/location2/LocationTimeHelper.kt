/*
 * Stateless helpers that pick display text and times from a location's geofence data and its
 * ongoing or completed transitions.
 */
package app.location2

import app.datetime.transitionExitTime
import app.datetime.transitionStartTime
import app.model.SuggestedTimeEntry
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import org.threeten.bp.LocalDateTime
import java.io.Serializable

object LocationTimeHelper {

	/**
	 * Falls back to the short address when the label is empty.
	 */
	fun getDisplayLocation(location: GeoFenceParams): String =
			if (location.locationLabel.isEmpty()) location.shortAddress else location.locationLabel


	/**
	 * Prefers the ongoing transition and throws UnsupportedOperationException when both
	 * transitions are null.
	 */
	fun getSuggestedTime(suggestedTimeEntry: SuggestedTimeEntry): Serializable =
			suggestedTimeEntry.ongoingTransition ?: suggestedTimeEntry.completedTransition ?: throw UnsupportedOperationException("No transitions found")

	/**
	 * Uses the current time when no exit time can be derived.
	 */
	fun getCompletedTransitionTime(completedTransition: CompletedTransition?): LocalDateTime = transitionExitTime(completedTransition) ?: LocalDateTime.now()


	fun getSuggestedTimeRange(suggestedTimeEntry: SuggestedTimeEntry): LocalDateTime = transitionStartTime(suggestedTimeEntry.ongoingTransition, suggestedTimeEntry.completedTransition)

}
