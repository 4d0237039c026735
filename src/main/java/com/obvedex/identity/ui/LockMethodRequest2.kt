/*
 * Navigation results the login flow can emit about lock methods: skip the choice, dismiss it, or
 * request one with display options. All are Parcelize so they can be written into a Parcel.
 */
package com.obvedex.identity.ui

import auth.lock.FlowResult
import kotlinx.parcelize.Parcelize

public sealed class LockMethodRequest2 : FlowResult {

    @Parcelize
    public object SkipLockMethod : LockMethodRequest2()

    @Parcelize
    public data class RequestLockMethod(
        val showCancelButton: Boolean,
        val userRequiredToLockApp: Boolean,
    ) : LockMethodRequest2()

    @Parcelize
    public object DismissLockMethod : LockMethodRequest2()

}
