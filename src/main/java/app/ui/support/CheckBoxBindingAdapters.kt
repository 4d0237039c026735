/*
 * Static helpers for data binding that keep an IndeterminateCheckBox's CheckState in two-way sync
 * and fill a LetterTileView's text and colour. State is read through getCheckBoxState and written
 * through setCheckBoxState, and the state-changed listener tells binding to read again.
 */
package app.ui.support

import android.graphics.Color
import androidx.databinding.InverseBindingListener
import com.obvedex.projects.presentation.ui.view.LetterTileView
import com.obvedex.projects.ui.widgets.IndeterminateCheckBox
import state.CheckState
import com.obvedex.projects.ui.widgets.CheckStateChangedListener

object CheckBoxBindingAdapters {

   @JvmStatic
   fun getCheckBoxState(view: IndeterminateCheckBox): CheckState {
      return view.state
   }

   @JvmStatic
   fun bindStateChangedListener(
      view: IndeterminateCheckBox,
      listener: InverseBindingListener?
   ) {
      // With no listener, the view's current state listener is left in place.
      if (listener == null) return
      view.onStateChangedListener =
         object : CheckStateChangedListener {
            override fun onStateChanged(
               checkBox: IndeterminateCheckBox,
               newState: CheckState
            ) {
               listener.onChange()
            }
         }
   }

   @JvmStatic
   fun setCheckBoxState(view: IndeterminateCheckBox, state: CheckState?) {
      if (state == null) {
         return
      }

      // Only a state that differs is written, so a value read back from the view is not set on it
      // again.
      if (state != view.state) {
         view.state = state
      }
   }

   @JvmStatic
   fun setLetterTileTextAndColor(
      view: LetterTileView,
      text: CharSequence?,
      color: Int?
   ) {
      // Null text becomes an empty string, and a null colour falls back to black.
      view.setText(text?.toString() ?: "")
      view.setColor(color ?: Color.BLACK)
   }
}
