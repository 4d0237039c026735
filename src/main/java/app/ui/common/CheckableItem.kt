/*
 * Bindable title, subtitle and toggleable checked state for a list row that data binding observes.
 */
package app.ui.common

import androidx.databinding.Bindable
import androidx.databinding.Observable

interface CheckableItem : Observable {

    @get:Bindable
    val title: String
    @get:Bindable
    var isChecked: Boolean

    @get:Bindable
    val subtitle: String
}
