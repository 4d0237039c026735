/*
 * Contract for a bindable source that loads the invoice methods of a project and reports the one
 * picked.
 */
package app.di2

import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import app.support.Event

interface InvoiceMethodPicker : Observable {
  val methods: LiveData<List<MethodItem>>
  val pickedMethod: LiveData<Event<InvoiceMethod>>

  fun loadForProject(projectId: String)
}
