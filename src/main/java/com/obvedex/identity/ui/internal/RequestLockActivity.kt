/*
 * Shows a lock screen for the user sent in the launching intent. It stores that user in the view
 * model's locked state, re-checks the lock on every resume, and answers a back press with a
 * Dismissed result.
 */
package com.obvedex.identity.ui.internal

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.util.finishWithResult
import auth.lock.IdentityManager
import com.obvedex.identity.UserData

class RequestLockActivity : AppCompatActivity(), host.ActivityHost, app.lock2.LockActivity {

    private val viewModel: RequestUnlockViewModel by viewModels { IdentityManager.requireIdentity().ViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layouts.RequestLockLayout.layoutResId)

        // The typed lookup exists only from API 33. Older versions use the untyped call with a
        // safe cast, so a missing or mismatched extra gives a null user.
        val userData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("request_lock_input", UserData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("request_lock_input") as? UserData
        }
        viewModel.updateLockedState { it.copy(currentUser = userData) }

        onBackPressedDispatcher.addCallback(this) {
            finishWithResult("request_lock_result", RequestLockContract.RequestLockResult.Dismissed)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first launch.
        viewModel.checkLockState()
    }
}
