/*
 * Defines what a line item details picker screen binds to: the radio choice, checkable field rows,
 * footer text, and a selection that is published when confirmSelection is called.
 */
package picker

import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection

interface LineItemDetailsPicker : Observable {
    val selectedRadio: MutableLiveData<Int>
    fun setParameters(parameters: LineItemPickerParameters)
    val rows: LiveData<List<LineItemDetailsRow>>
    val selectionResult: LiveData<LineItemDetailsSelection>
    fun confirmSelection()
    val footerText: String
}
