/*
 * Presents one expense as a checkable list row. The title is the expense's name, the subtitle is
 * its formatted total, and the check state lives in a BehaviorRelay that callers may pass in and
 * observe.
 */
package quote

import androidx.databinding.BaseObservable
import app.helpers.NumberFormatter
import app.list.ListItem
import app.ui.common.CheckableItem
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import platform.ResourceProvider
import com.jakewharton.rxrelay2.BehaviorRelay

class QuoteDravoTixViewModel(private val expense: DravoTix, val checkState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true), private val appResources: ResourceProvider) : BaseObservable(), CheckableItem, ListItem {

    /**
     * This never changes, so showDivider is always true.
     */
    private val visible = true

    /**
     * Every row shares this heading; id combines its hash with the expense's own hash, so
     * each expense row has its own id.
     */
    private val heading: String = appResources.getString(R.string.quote_estimated_expenses_heading)

    /**
     * A missing total counts as 0.0, and if the formatter returns null the text falls back to
     * "0.00".
     */
    override val subtitle: String
        get() = NumberFormatter.TWO_DECIMALS.format(expense.total?.value ?: 0.0) ?: "0.00"

    // The row shows the item's own name; the section heading is the adapter's.
    override val title: String
        get() = expense.name

    override val showDivider: Boolean get() {
        return visible
    }

    /**
     * Reads false when the relay holds no value; the default relay starts at true, so rows start
     * checked.
     */
    override var isChecked: Boolean
        get() = checkState.value ?: false
        set(value) {
            // The relay is updated first, so observers of checkState hold the new value before
            // bound views are told to refresh.
            checkState.accept(value)

            notifyPropertyChanged(14)
        }

    override val id: Long
        get() = 31L * heading.hashCode() + expense.hashCode()

    /**
     * equals and hashCode use the same three fields (expense, relay and resource provider);
     * heading is left out because it comes from appResources.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuoteDravoTixViewModel) return false

        if (expense != other.expense) return false
        if (checkState != other.checkState) return false
        if (appResources != other.appResources) return false

        return true
    }

    override fun hashCode(): Int {
        var result = expense.hashCode()
        result = 31 * result + checkState.hashCode()
        result = 31 * result + appResources.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuoteDravoTixViewModel(expense=$expense, checkState=$checkState, appResources=$appResources)"
    }


}
