/*
 * Five parcelable singleton states; since each is an object, a when can match them exhaustively.
 */
package com.obvedex.identity.ui.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class ResultState : Parcelable {
    @Parcelize
    object Pending : ResultState()

    @Parcelize
    object Idle : ResultState()

    @Parcelize
    object Dismissed : ResultState()

    @Parcelize
    object Completed : ResultState()

    @Parcelize
    object Failed : ResultState()

    companion object
}
