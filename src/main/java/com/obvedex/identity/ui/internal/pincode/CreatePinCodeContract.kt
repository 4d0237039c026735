/*
 * Wraps the PIN creation activity in the activity result API: it is launched with no input and
 * yields either Success or Cancelled.
 */
package com.obvedex.identity.ui.internal.pincode

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * Activity result contract for launching the [CreatePinCodeActivity].
 */
internal class CreatePinCodeContract : ActivityResultContract<Unit, CreatePinCodeContract.Result>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, CreatePinCodeActivity::class.java)

    /**
     * The result code is ignored. A missing intent, a missing extra or an extra of another type
     * all parse as Cancelled.
     */
    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): Result =
        intent?.getParcelableExtra<Parcelable>("create_pin_code_result") as? Result ?: Result.Cancelled

    /**
     * Parcelable so the activity can put it into its result intent.
     */
    sealed class Result : Parcelable {
        @Parcelize
        object Success : Result()

        @Parcelize
        object Cancelled : Result()
    }
}
