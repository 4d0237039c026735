/*
 * A selectable picker row that reports its taps through its clicks relay.
 */
package app.di2

import com.jakewharton.rxrelay2.PublishRelay

/**
 * One row of the invoice method picker.
 */
interface MethodItem {
    val isEnabled: Boolean
    val clicks: PublishRelay<MethodItem>
    val iconId: Int
    val titleId: Int

    fun select()
}
