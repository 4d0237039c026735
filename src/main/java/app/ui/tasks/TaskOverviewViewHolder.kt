/*
 * Shows a task overview as a title and subtitle row. The chargeable total, formatted to two
 * decimals, is the title, and the hours total, converted to Long and passed through
 * formatMinutesAsClock, is the subtitle. The overview's content description is set on the root for
 * accessibility, and instances come only from create, which inflates the layout unattached.
 */
package app.ui.tasks

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.databinding.TitleSubtitleBinding
import app.helpers.NumberFormatter
import app.helpers.TimeEntryHelper

import com.obvedex.projects.R

import overview.TaskOverview

internal class TaskOverviewViewHolder private constructor(
    private val binding: TitleSubtitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindTaskOverview(taskOverview: TaskOverview) {
        binding.root.contentDescription = taskOverview.contentDescription

        binding.setTitle(NumberFormatter.TWO_DECIMALS.format(taskOverview.chargeableTotal))
        binding.setSubtitle(TimeEntryHelper.formatMinutesAsClock(taskOverview.hoursTotal.toLong()))

        // Applies the bound values at once, so the row is correct before RecyclerView measures it.
        binding.executePendingBindings()
    }

    internal companion object {

        @JvmStatic
        fun create(container: ViewGroup): TaskOverviewViewHolder {
            val binding = DataBindingUtil.inflate<TitleSubtitleBinding>(
                LayoutInflater.from(container.context), R.layout.layout_task_overview,
                container,
                false
            )

            return TaskOverviewViewHolder(binding)
        }
    }
}
