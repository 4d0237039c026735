/*
 * Bindable title, subtitle and mutable date check state for editable content, plus a clear
 * operation.
 */
package app.ui.common

import androidx.databinding.Bindable
import androidx.databinding.Observable
import state.CheckState

interface EditableContent : Observable {

    @get:Bindable
    val title: String

    @get:Bindable
    val subtitle: String

    fun clear()

    @get:Bindable
    var date: CheckState

}
