/*
 * Models the outcome of an authentication attempt as a parcelable case: a failure with its
 * throwable, cancellation, or success with identity data.
 */
package com.obvedex.identity.ui.internal

import android.os.Parcelable
import com.obvedex.identity.IdentityData
import kotlinx.parcelize.Parcelize

sealed class AuthResult : Parcelable {

    @Parcelize
    class Failure(val throwable: Throwable) : AuthResult()

    @Parcelize
    object Cancelled : AuthResult()

    @Parcelize
    class Success(val token: IdentityData) : AuthResult()

    companion object
}
