/*
 * Binds one task to a list row: a title, an optional estimate progress bar, a summary line, a
 * detail line and an optional amount. bind must run before any private helper, since the helpers
 * read the lateinit task it stores. The helpers turn the task's charge type, rate, estimate and
 * invoicing flags into text through resources, NumberFormatter, TimeEntryHelper and the
 * TaskProgressStyler. The financial flag, passed on each bind, decides whether rate and amount are
 * shown and whether row clicks reach the listener.
 */
package app.ui.tasks

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ValueRowBinding
import app.helpers.NumberFormatter
import app.helpers.TaskProgressStyler
import app.helpers.TimeEntryHelper

import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.tasks.Task

import timber.log.Timber

class TaskListItemViewHolder private constructor(
        private val binding: ValueRowBinding,
        private val taskUtils: TaskProgressStyler,
        private val listener: TaskItemListener?) : RecyclerView.ViewHolder(binding.root) {

    private val resources: Resources = itemView.resources

    /* Lateinit is used for all fields that are initialised in bind() */
    private lateinit var task: Task

    interface TaskItemListener {
        fun onItemClick(holder: TaskListItemViewHolder, task: Task)
    }

    fun bind(task: Task, isFinancialVisible: Boolean, fallbackText: String?) {
        this.task = task

        this.binding.titleView.text = task.name

        val estimateMinutes = task.estimateMinutes
        // The bar appears only for an uninvoiced task with a nonzero estimate. An invoiced task,
        // or a null or zero estimate, hides it, so a recycled row never keeps a bar from an
        // earlier task.
        if (!task.isInvoicedWithoutInvoiceId && !task.isInvoiced && estimateMinutes != null) {
            if (estimateMinutes != 0) {
                this.binding.progressBar.visibility = View.VISIBLE
                updateProgress()
            } else {
                this.binding.progressBar.visibility = View.GONE
            }
        } else {
            this.binding.progressBar.visibility = View.GONE
        }

        this.binding.subtitleView.text = getSummaryText(isFinancialVisible)
        // The summary can be empty, for example for a TIME task with finances hidden and no
        // estimate; the line is then hidden.
        val valueViewText = this.binding.subtitleView.text
        this.binding.subtitleView.visibility = if (valueViewText.isNullOrEmpty()) View.GONE else View.VISIBLE

        // An invoiced FIXED task shows a tag instead of tracked time. It uses the caller's
        // fallback text, or empty when that is null, when there is no invoice id, and the invoiced
        // tag otherwise. Every other task shows its total tracked minutes.
        this.binding.detailView.text = if (task.chargeType == "FIXED" && (task.isInvoiced || task.isInvoicedWithoutInvoiceId)) {
            when {
                task.isInvoicedWithoutInvoiceId -> fallbackText.orEmpty()

                else -> resources.getString(R.string.tasks_list_item_invoiced_tag)
            }
        } else {
            formatTrackedTime(task.totalActualMinutes.toLong())
        }

        val rate = task.rate
        // The amount shows only when finances are visible, the rate is positive and the task is
        // chargeable. getAmountText may still return an empty string, which hides the view as
        // well.
        if (isFinancialVisible && rate != null) {
            if (rate.value > 0 && task.chargeType != "NON_CHARGEABLE") {
                this.binding.valueView.text = getAmountText()
                this.binding.valueView.visibility = if (this.binding.valueView.text.isBlank()) View.GONE else View.VISIBLE
            } else {
                this.binding.valueView.visibility = View.GONE
            }
        } else {
            this.binding.valueView.visibility = View.GONE
        }

        // Clearing the listener when finances are hidden stops a recycled row from reporting
        // clicks set up by an earlier bind.
        if (isFinancialVisible) {
            itemView.setOnClickListener {
                this.listener?.onItemClick(this, task)
            }
        } else {
            itemView.setOnClickListener(null)
        }
    }

    private fun setProgressColor(@ColorInt color: Int) {

        // Only a layered progress drawable has a separate progress layer to tint; any other
        // drawable is left unchanged.
        if (binding.progressBar.getProgressDrawable() !is LayerDrawable) {
            return
        }

        /* Here's where we fetch the progress indicator to change its color */
        val progressIndicatorDrawable = binding.progressBar.getProgressDrawable() as LayerDrawable

        val drawable = progressIndicatorDrawable.findDrawableByLayerId(android.R.id.progress)

        if (drawable == null) {
            return
        }

        // mutate keeps the tint from spreading to other bars that share this drawable's state.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun updateProgress() {
        val progress = taskUtils.progressPercent(task)
        binding.progressBar.progress = progress

        // At zero progress the color is not reset, so the bar keeps the tint from its last use.
        if (progress > 0) {
            setProgressColor(ContextCompat.getColor(itemView.context,
                    taskUtils.progressColorRes(
                            progress,
                            subEstimateColorResId = R.color.color_progess_indicator_under_estimate,
                            overEstimateColorResId = R.color.color_progess_indicator_over_estimate
                    )
            ))
        }
    }

    private fun formatTrackedTime(totalMinutes: Long): String {
        val (hours, minutes) = TimeEntryHelper.splitMinutes(totalMinutes)

        return resources.getString(R.string.format_string_tasks_hours_minutes, hours, minutes)
    }

    private fun formatEstimatedTime(totalMinutes: Long): String {
        val (hours, minutes) = TimeEntryHelper.splitMinutes(totalMinutes)

        return resources.getString(R.string.format_string_tasks_hours_minutes_estimated, hours, minutes)
    }

    /**
     * TIME tasks use the styler's progress label and FIXED tasks use the rate formatted to two
     * decimals. A null from either, or any other charge type, gives an empty string, which bind
     * treats as hidden.
     */
    private fun getAmountText(): String {
        val result = when (task.chargeType) {
            "TIME" -> taskUtils.progressLabel(task) ?: return ""
            "FIXED" -> NumberFormatter.TWO_DECIMALS.format(task.rate?.value) ?: return ""
            else -> {
                Timber.d("getAmountText() called on task with chargeType ${task.chargeType} with rate ${task.rate}")
                return ""
            }
        }

        return result
    }

    private fun getRateText(): String {
        // Falls back to the literal 0.00 whenever the formatter returns null.
        val formattedRate = NumberFormatter.FOUR_DECIMALS.format(task.rate?.value) ?: "0.00"

        return resources.getString(R.string.format_string_tasks_rate_per_hr, formattedRate)
    }

    private fun getSummaryText(isFinancialVisible: Boolean): String {
        // Any charge type other than FIXED, NON_CHARGEABLE or TIME throws, so bind fails for such
        // a task.
        var result = when (task.chargeType) {
            "FIXED" -> resources.getString(R.string.task_list_cell_fixed_price_tag)
            "NON_CHARGEABLE" -> resources.getString(R.string.task_list_cell_fixed_nonchargeable_tag)
            "TIME" -> if (isFinancialVisible) getRateText() else ""
            else -> throw IllegalStateException("getSummaryText() called on task with chargeType ${task.chargeType}")
        }

        // Appends the estimate only for uninvoiced tasks with a positive estimate, adding a bullet
        // only when text already exists. For example, a FIXED tag plus an estimate gives "tag •
        // estimate", while a TIME task with finances hidden gets the estimate alone.
        if (!task.isInvoicedWithoutInvoiceId && !task.isInvoiced) {
            task.estimateMinutes?.let { estimateMinutes ->
                if (estimateMinutes > 0) {
                    run {
                        val stringBuilder = StringBuilder()
                        if (result.isNotEmpty()) {
                            stringBuilder.append(" • ")
                        }
                        stringBuilder.append(formatEstimatedTime(estimateMinutes.toLong()))
                        stringBuilder.toString().also { text -> result += text }
                    }
                }
            }
        }

        return result
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup, taskUtils: TaskProgressStyler, listener: TaskItemListener?): TaskListItemViewHolder {
            // Inflates without attaching to the parent, because RecyclerView adds the row itself.
            val binding = DataBindingUtil.inflate<ValueRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_tasks,
                    parent,
                    false
            )

            return TaskListItemViewHolder(binding, taskUtils, listener)
        }
    }
}
