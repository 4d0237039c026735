/*
 * Starts the lock-method activity with a caller-built Bundle. The returned intent becomes either
 * the chosen lock method or Dismissed.
 */
package com.obvedex.identity.ui.internal

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import auth.lock.LockMethod
import kotlinx.parcelize.Parcelize

/**
 * Activity result contract for launching the [RequestLockMethodActivity].
 */
internal class RequestLockMethodContract : ActivityResultContract<Bundle, RequestLockMethodContract.RequestLockMethodResult>() {
    /**
     * The whole Bundle travels as one nested extra rather than being merged into the intent's own
     * extras.
     */
    override fun createIntent(context: Context, input: Bundle): Intent =
        Intent(context, RequestLockMethodActivity::class.java)
            .putExtra("request_lock_method_input", input)

    override fun parseResult(resultCode: Int, intent: Intent?): RequestLockMethodResult {
        // On Android 13 and later the typed lookup is used. Older releases use an untyped lookup
        // with a safe cast.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent?.getParcelableExtra("request_lock_method_result", RequestLockMethodResult::class.java)
        else
            intent?.getParcelableExtra<Parcelable>("request_lock_method_result") as? RequestLockMethodResult
        // resultCode is ignored. A null intent, absent extra, or value of another type all read as
        // Dismissed.
        return result ?: RequestLockMethodResult.Dismissed
    }

    sealed class RequestLockMethodResult : Parcelable {
        @Parcelize
        class Selected(val lockMethod: LockMethod) : RequestLockMethodResult()

        @Parcelize
        object Dismissed : RequestLockMethodResult()
    }

    companion object {}
}
