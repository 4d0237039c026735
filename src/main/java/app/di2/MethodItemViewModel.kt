/*
 * Wraps one invoice method as a list item whose icon and title come from the enum, and whose
 * select call pushes the item itself into its clicks relay.
 */
package app.di2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jakewharton.rxrelay2.PublishRelay

class MethodItemViewModel(
  val method: InvoiceMethod,
  override val isEnabled: Boolean
) : MethodItem {
  override val clicks: PublishRelay<MethodItem> = PublishRelay.create<MethodItem>()

  @get:DrawableRes
  override val iconId: Int
    get() = method.iconId
  @get:StringRes
  override val titleId: Int
    get() = method.titleId

  override fun select() {
    clicks.accept(this)
  }
}
