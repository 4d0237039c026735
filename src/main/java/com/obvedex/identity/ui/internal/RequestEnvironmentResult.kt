package com.obvedex.identity.ui.internal

import android.os.Parcelable
import auth.lock.IdentityEnvironment
import kotlinx.parcelize.Parcelize

/**
 * Result type for the request environment flow.
 */
sealed class RequestEnvironmentResult : Parcelable {
    /**
     * User selected an environment.
     */
    @Parcelize
    class Selected(val environment: IdentityEnvironment) : RequestEnvironmentResult()

    /**
     * Flow was cancelled.
     */
    @Parcelize
    object Cancelled : RequestEnvironmentResult()

    /**
     * Empty companion object, kept so extensions can be declared on the type.
     */
    companion object {}
}
