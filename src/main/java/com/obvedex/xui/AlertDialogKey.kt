/*
 * Describes an alert dialog as a parcelable navigation key whose result is the ButtonType of the
 * chosen button. Button and ButtonType have private constructors, so outside code cannot build
 * them directly, and ButtonType values come from its four companion constants.
 */
package com.obvedex.xui

import android.os.Parcelable
import dev.enro.core.NavigationKey

@kotlinx.parcelize.Parcelize
data class AlertDialogKey(
    val title: String?,
    val text: String,
    val buttons: List<Button>,
    val dismissOnBackPress: Boolean,
    val dismissOnClickOutside: Boolean,
) : NavigationKey.WithResult<AlertDialogKey.ButtonType> {

    @kotlinx.parcelize.Parcelize
    data class Button private constructor(
        val type: ButtonType,
        val title: String,
        val isDestructive: Boolean,
    ) : Parcelable

    /**
     * As an inline class, ButtonType is usually held as its String at runtime, and equality
     * compares those names.
     */
    @kotlinx.parcelize.Parcelize
    @JvmInline
    value class ButtonType private constructor(val name: String) : Parcelable {

        companion object {
            val DESTRUCTIVE = ButtonType("com.obvedex.AlertDialog.Button.Type.DESTRUCTIVE")
            val NEGATIVE = ButtonType("com.obvedex.AlertDialog.Button.Type.NEGATIVE")
            val NEUTRAL = ButtonType("com.obvedex.AlertDialog.Button.Type.NEUTRAL")
            val POSITIVE = ButtonType("com.obvedex.AlertDialog.Button.Type.POSITIVE")
        }

    }

    companion object
}
