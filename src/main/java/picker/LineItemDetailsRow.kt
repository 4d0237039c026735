/*
 * Wraps one PickerField as a checkable list item. Its checked state lives in a relay, so reading
 * isChecked reads the relay, and writing it pushes to the relay and notifies data binding.
 */
package picker

import androidx.databinding.BaseObservable
import app.ui.common.CheckableItem
import platform.ResourceProvider
import com.jakewharton.rxrelay2.BehaviorRelay

class LineItemDetailsRow(
    val attribute: PickerField,
    val checkState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true),
    private val appResources: ResourceProvider
) : BaseObservable(), CheckableItem {
    override val title: String
        get() = appResources.getString(attribute.titleResId)
    override val subtitle: String = ""

    override var isChecked: Boolean
        get() = checkState.value!!
        set(value) {
            checkState.accept(value)
            notifyPropertyChanged(14)
        }
}
