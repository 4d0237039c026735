/*
 * Closed set of events observed from the timer view model. The fragment's observer acts on
 * SaveEvent, RequestReview and AddProjectEvent, while TimeEvent and Dismiss match none of its
 * branches.
 */
package com.obvedex.projects.presentation.ui.features.timer

import com.obvedex.projects.infrastructure.data.model.project.Project

sealed class TimerEvent {
    data class TimeEvent(
        val time: Long,
        val timerState: Int,
    ) : TimerEvent()

    object Dismiss : TimerEvent()

    data class AddProjectEvent(
        val selectedProject: Project?,
    ) : TimerEvent()

    data class SaveEvent(
        val timeInMinutes: Int,
        val selectedProject: Project?,
        val selectedTaskId: String?,
        val selectedTaskName: String?,
    ) : TimerEvent()

    object RequestReview : TimerEvent()
}
