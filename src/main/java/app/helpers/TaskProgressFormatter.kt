/*
 * Works out a task's progress as a percent of its estimate, picks a colour resource for that
 * percent, and formats the actual amount spent as a two-decimal label.
 */
package app.helpers

import androidx.annotation.ColorRes
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import platform.ResourceProvider
import kotlin.math.roundToInt

class TaskProgressFormatter(private val appResources: ResourceProvider): TaskProgressStyler {
    override fun progressColorRes(progressPercentOfEstimate: Int, @ColorRes subEstimateColorResId: Int, @ColorRes overEstimateColorResId: Int): Int {
        // -1 remains for zero or negative progress; 1 to 100 takes the under-estimate colour and
        // anything above 100 the over-estimate one.
        var progressColorResId = -1
        if (progressPercentOfEstimate > 0 && progressPercentOfEstimate <= 100) {
            progressColorResId = subEstimateColorResId
        } else if (progressPercentOfEstimate > 100) {
            progressColorResId = overEstimateColorResId
        }

        return progressColorResId
    }

    override fun progressPercent(task: Task): Int {
        var progress = 0

        // A missing or zero estimate leaves progress at 0 instead of dividing by zero.
        task.estimateMinutes?.let { estimateMinutes ->
            if (estimateMinutes != 0) {
                progress = (task.totalActualMinutes / estimateMinutes * 100.0).roundToInt()
            }
        }

        return progress
    }

    override fun progressLabel(task: Task): String? {
        var progressText: String? = null
        task.totalActualAmount?.let { totalActualAmount ->
            progressText = NumberFormatter.TWO_DECIMALS.format(totalActualAmount.value)!!
        }

        return progressText
    }
}
