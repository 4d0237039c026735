/*
 * A property delegate that stores a value and, on each write, tells data binding which field
 * changed, then runs an optional callback with the old and new values.
 */
package app.ui.support

import com.obvedex.projects.BR
import app.ui.common.ObservableViewModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate for an [ObservableViewModel] property that notifies changes to data-binding values.
 */
class ObservableBindingProperty<T>(
   private var value: T,
   private var fieldId: Int? = null,
   private val onChange: ((oldValue: T, newValue: T) -> Unit)? = null
) : ReadWriteProperty<ObservableViewModel, T> {

   private fun resolveFieldId(property: KProperty<*>): Int {
      if (fieldId == null) {
         // The id is looked up by reflection on the BR field named after the property and then
         // cached. A missing field throws.
         fieldId = BR::class.java.getField(property.name).getInt(null)
      }
      return fieldId ?: 0
   }

   override fun getValue(thisRef: ObservableViewModel, property: KProperty<*>): T {
      return value
   }

   override fun setValue(thisRef: ObservableViewModel, property: KProperty<*>, value: T) {
      val oldValue = this.value
      this.value = value
      thisRef.notifyBindingChange(resolveFieldId(property))
      // The callback runs after binding is notified, even when the new value equals the old one.
      onChange?.invoke(oldValue, value)
   }
}
