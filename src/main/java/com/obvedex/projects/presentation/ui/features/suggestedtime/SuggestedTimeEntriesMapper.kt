/*
 * Converts each SuggestedTimeEntry into a row model for the suggested-time screen, keeping list
 * order and size, with every display value derived through LocationTimeHelper.
 */
package com.obvedex.projects.presentation.ui.features.suggestedtime

import app.location2.LocationTimeHelper
import app.model.SuggestedTimeEntry

internal object SuggestedTimeEntriesMapper {

    fun map(entries: List<SuggestedTimeEntry>): List<SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel> {

        return entries.map { entry ->

            val projectId = entry.projectId
            // The transition kept on the row comes from getSuggestedTime, while the start time
            // comes from getSuggestedTimeRange; the view model later finds rows by comparing this
            // transition with equals when one is discarded.
            val transition = LocationTimeHelper.getSuggestedTime(entry)
            val startTime = LocationTimeHelper.getSuggestedTimeRange(entry)
            val endTime =
                LocationTimeHelper.getCompletedTransitionTime(entry.completedTransition)
            val locationText = LocationTimeHelper.getDisplayLocation(entry.location)
            val projectName = entry.projectName

            SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel(
                locationName = locationText,
                projectName = projectName,
                startTime = startTime,
                endTime = endTime,
                projectId = projectId,
                transition = transition
            )
        }

    }

}
