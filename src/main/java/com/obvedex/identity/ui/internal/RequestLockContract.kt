/*
 * Starts the lock activity with the user data under one extra key and reads its answer back from
 * another. A missing intent, a missing extra, or an extra of another type all become Dismissed.
 */
package com.obvedex.identity.ui.internal

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.obvedex.identity.UserData
import kotlinx.parcelize.Parcelize

/**
 * Activity result contract for launching the [RequestLockActivity].
 */
internal class RequestLockContract : ActivityResultContract<UserData, RequestLockContract.RequestLockResult>() {
    override fun createIntent(context: Context, input: UserData): Intent =
        Intent(context, RequestLockActivity::class.java).putExtra("request_lock_input", input)

    override fun parseResult(resultCode: Int, intent: Intent?): RequestLockResult {
        // Android 13 (TIRAMISU) and later use the typed getParcelableExtra. Earlier releases use
        // the untyped call followed by a safe cast.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent?.getParcelableExtra("request_lock_result", RequestLockResult::class.java)
        else
            intent?.getParcelableExtra<Parcelable>("request_lock_result") as? RequestLockResult
        // resultCode is never read, so only the result extra decides between Completed and
        // Dismissed.
        return result ?: RequestLockResult.Dismissed
    }

    sealed class RequestLockResult : Parcelable {
        @Parcelize
        object Completed : RequestLockResult()

        @Parcelize
        object Dismissed : RequestLockResult()
    }

    companion object {}
}
