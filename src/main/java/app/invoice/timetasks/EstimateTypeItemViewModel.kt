/*
 * Keeps one GroupingType and shows the string behind its titleResId as primaryText, resolved
 * through ResourceProvider. setEstimateType stores the type and rebuilds the text, so primaryText
 * stays empty until that first call even though the type starts as DRAVOTIX. The colour fields are
 * plain values with no change notification.
 */
package app.invoice.timetasks

import app.grouping.GroupingPickerParameters
import app.grouping.GroupingType
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import app.ui.support.SingleLiveEvent
import platform.ResourceProvider

class EstimateTypeItemViewModel(private val appResources: ResourceProvider) : ObservableViewModel(), EstimateTypeViewModel {
    override var primaryText: String by ObservableBindingProperty("")
    private var helpText: String by ObservableBindingProperty("")
    override var primaryTextColor: Int = 0
    override var helpTextColor: Int = 0
    private var estimateType : GroupingType = GroupingType.DRAVOTIX
    private val typeSubject = SingleLiveEvent<GroupingPickerParameters>()

    override fun setEstimateType(estimateType: GroupingType) {
        // Store before refreshing, since updatePrimaryText reads this field.
        this.estimateType = estimateType
        updatePrimaryText()
    }


    fun getEstimateType(): GroupingType {
        return estimateType
    }

    private fun updatePrimaryText() {
        primaryText = appResources.getString(estimateType.titleResId)
    }
}
