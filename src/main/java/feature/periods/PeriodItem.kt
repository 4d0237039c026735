/*
 * Bindable contract for one period row, with selection and cleanup.
 */
package feature.periods

import androidx.databinding.Observable

interface PeriodItem : Observable {
    fun onCleared()

    val title: String

    val checked: Boolean

    val amount: String?

    fun select()
}
