/*
 * Holds the chosen invoice period and a bindable line of text describing it. The selection starts
 * as ALL and the text starts empty. Each call to `setListener` replaces the selection and rewrites
 * the text, which notifies bound views.
 */
package app.invoice.timetasks

import androidx.databinding.Bindable
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import app.ui.support.SingleLiveEvent
import app.dates.describePeriod
import platform.ResourceProvider

class TimePeriodSelectorViewModel(
        private val appResources: ResourceProvider
) : ObservableViewModel(), ListenerAwareViewModel {

    @get:Bindable
    override var primaryText: String by ObservableBindingProperty("")

    var selectedPeriod = TimePeriodToInvoice(TimePeriod.ALL)
        private set

    private val periodChanges = SingleLiveEvent<TimePeriodToInvoice>()

    private fun updatePrimaryText() {
        // The text is rebuilt from the full selection, so custom bounds are included in the
        // description.
        primaryText = selectedPeriod.describePeriod(appResources, false)
    }

    override fun setListener(listener: TimePeriodToInvoice) {
        selectedPeriod = listener
        updatePrimaryText()
    }

}
