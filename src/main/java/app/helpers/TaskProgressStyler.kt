/*
 * Contract for a task's progress percent, label and color resource, given the colors to use under
 * and over estimate.
 */
package app.helpers

import androidx.annotation.ColorRes
import com.obvedex.projects.infrastructure.data.model.tasks.Task

interface  TaskProgressStyler {
    fun progressPercent(task: Task): Int
    fun progressLabel(task: Task): String?
    @ColorRes fun progressColorRes(progressPercentOfEstimate: Int, subEstimateColorResId: Int, overEstimateColorResId: Int): Int
}
