package app.location2

import app.datetime.TransitionTimes
import app.model.SuggestedTimeEntry
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import os.f_2
import java.io.Serializable

object LocationTimeHelper {

	/**
	 * An empty label falls back to the short address.
	 */
	fun getDisplayLocation(location: GeoFenceParams): String =
			if (location.getLocationLabel().isEmpty()) location.getShortAddress() else location.getLocationLabel()


	/**
	 * The ongoing transition wins over the completed one; with neither present this throws
	 * UnsupportedOperationException.
	 */
	fun getSuggestedTime(suggestedTimeEntry: SuggestedTimeEntry): Serializable =
			suggestedTimeEntry.ongoingTransition ?: suggestedTimeEntry.completedTransition ?: throw UnsupportedOperationException("No transitions found")

	/**
	 * With no exit time, including a null transition, the current time is used.
	 */
	fun getCompletedTransitionTime(completedTransition: CompletedTransition?): f_2 = TransitionTimes.transitionExitTime(completedTransition) ?: f_2.now()


	/**
	 * Both transitions are passed through; picking the start time is left to TransitionTimes.
	 */
	fun getSuggestedTimeRange(suggestedTimeEntry: SuggestedTimeEntry): f_2 = TransitionTimes.transitionStartTime(suggestedTimeEntry.ongoingTransition, suggestedTimeEntry.completedTransition)

}
