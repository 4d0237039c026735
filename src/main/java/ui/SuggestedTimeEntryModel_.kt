/*
 * An Epoxy data-binding model for one suggested time entry card. Builder-style setters store the
 * display strings and click listeners, and setDataBindingVariables copies them into the layout's
 * generic binding variables.
 */
package ui

import android.view.View
import androidx.databinding.ViewDataBinding
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.obvedex.projects.BR
import com.obvedex.projects.R

/**
 * One suggested time entry of a location: where and for which project, its start, end and
 * duration, with review and discard actions (the view_holder_suggested_time_entry card).
 */
class SuggestedTimeEntryModel_ : DataBindingEpoxyModel() {
    private var locationName: String? = null
    private var projectName: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var duration: String? = null
    private var onReviewClick: View.OnClickListener? = null
    private var onDiscardClick: View.OnClickListener? = null

    /**
     * Each setter calls onMutation first, so Epoxy can check that the model is not changed after
     * it has been added, and returns the model for chaining.
     */
    fun locationName(value: String) = apply { onMutation(); locationName = value }
    fun projectName(value: String) = apply { onMutation(); projectName = value }
    fun startTime(value: String) = apply { onMutation(); startTime = value }
    fun endTime(value: String) = apply { onMutation(); endTime = value }
    fun duration(value: String) = apply { onMutation(); duration = value }
    fun onReviewClick(listener: View.OnClickListener) = apply { onMutation(); onReviewClick = listener }
    fun onDiscardClick(listener: View.OnClickListener) = apply { onMutation(); onDiscardClick = listener }

    override fun getDefaultLayout(): Int = R.layout.view_holder_suggested_time_entry

    override fun setDataBindingVariables(binding: ViewDataBinding) {
        // The generic slots map as follows: title is the location, subtitle the project, primary
        // text the duration, secondary text the start and tertiary text the end.
        binding.setVariable(BR.title, locationName)
        binding.setVariable(BR.subtitle, projectName)
        binding.setVariable(BR.primaryText, duration)
        binding.setVariable(BR.secondaryText, startTime)
        binding.setVariable(BR.tertiaryText, endTime)
        // The primary listener is discard and the secondary is review, the reverse of the order in
        // which the setters are declared.
        binding.setVariable(BR.primaryClickListener, onDiscardClick)
        binding.setVariable(BR.secondaryClickListener, onReviewClick)
    }

    /**
     * The listeners are left out of equality and of the hash. A model that differs only in its
     * click handlers therefore compares equal and is not bound again.
     */
    override fun equals(other: Any?): Boolean =
        other is SuggestedTimeEntryModel_ && super.equals(other) &&
            locationName == other.locationName && projectName == other.projectName &&
            startTime == other.startTime && endTime == other.endTime && duration == other.duration

    override fun hashCode(): Int =
        31 * super.hashCode() + listOf(locationName, projectName, startTime, endTime, duration).hashCode()
}
