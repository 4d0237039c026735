/*
 * Launches RequestAuthCodeThroughWebLoginActivity with a string input and turns what it returns
 * into one of three parcelable outcomes. createIntent stores the input under INPUT_KEY, and
 * parseResult reads an AuthCodeResult under RESULT_KEY, so the launched activity must write its
 * outcome under that same key. The result code is never read; only the extra decides the outcome.
 */
package com.obvedex.identity.ui.internal

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

internal class AuthCodeContract : ActivityResultContract<String, AuthCodeContract.AuthCodeResult>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, RequestAuthCodeThroughWebLoginActivity::class.java).apply {
            putExtra(INPUT_KEY, input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): AuthCodeResult {
        val result = intent?.let {
            // On API 33 and later the typed lookup is used; older versions use the untyped call
            // with a safe cast, so an extra of another type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(RESULT_KEY, AuthCodeResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>(RESULT_KEY) as? AuthCodeResult
            }
        }

        // Missing or unrecognised results are treated as cancelled.
        return result ?: AuthCodeResult.Cancelled
    }

    sealed class AuthCodeResult : Parcelable {
        @Parcelize
        data class Error(val throwable: Throwable) : AuthCodeResult()

        @Parcelize
        data class Success(val authCode: String) : AuthCodeResult()

        @Parcelize
        object Cancelled : AuthCodeResult()
    }

    companion object {
        const val INPUT_KEY = "request_auth_code_input"
        const val RESULT_KEY = "request_auth_code_result"
    }
}
