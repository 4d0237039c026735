/*
 * Supplies a row layout, one-time setup after inflation, and per-item binding.
 */
package app.list

import android.view.View

interface ItemBinder<VM> {
    fun bindView(view: View, viewModel: VM)

    val layoutResId: Int

    fun onViewInflated(view: View)
}
