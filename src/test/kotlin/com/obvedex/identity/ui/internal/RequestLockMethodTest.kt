/*
 * Builds RequestLockMethodActivity from an input bundle, chooses PIN through its ViewModel, then
 * types digits into CreatePinCodeActivity's model. The main looper is idled after each step so
 * that started activities and finishes show up. The PIN activity's result is handed back by hand,
 * and the final check goes to IdentityManager's lock manager.
 */
package com.obvedex.identity.ui.internal

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import auth.lock.ApiConfig
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import auth.lock.LockMethod
import com.obvedex.identity.ui.internal.RequestLockMethodContract.RequestLockMethodResult
import com.obvedex.identity.ui.internal.pincode.CreatePinCodeActivity
import com.obvedex.projects.R
import ec.HttpClientConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Choose a lock method and create a PIN: choosing PIN opens CreatePinCodeActivity, a mistyped
 * confirmation starts over, a confirmed PIN is saved and the lock method screen returns PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestLockMethodTest {
    @Test
    fun choosingPinCreatesAConfirmedPin() {
        val app = RuntimeEnvironment.getApplication()
        val environment = IdentityEnvironment("Production", "projects-android", "http://localhost:1", listOf("projects"), emptyMap())
        // IdentityManager is initialised before any activity reads it.
        IdentityManager.initialise(ApiConfig(R.string.app_name, app, environment, emptyList(), HttpClientConfig(app, 30_000L)))
        // The input bundle hides the cancel button and marks locking as required.
        val input = Intent(app, RequestLockMethodActivity::class.java)
            .putExtra("request_lock_method_input", bundleOf("show_cancel_button" to false, "user_require_to_lock_app" to true))
        val chooser = Robolectric.buildActivity(RequestLockMethodActivity::class.java, input).create().start().resume()
        ViewModelProvider(chooser.get(), IdentityManager.requireIdentity().ViewModelFactory(chooser.get()))[RequestLockMethodViewModel::class.java]
            .selectLockMethod(LockMethod.PIN)
        // Idling runs the work the choice posted, including the start of the PIN screen.
        shadowOf(Looper.getMainLooper()).idle()

        val pinIntent = shadowOf(app).nextStartedActivity
        assertEquals(CreatePinCodeActivity::class.java.name, pinIntent.component?.className)
        val create = Robolectric.buildActivity(CreatePinCodeActivity::class.java, pinIntent).create().start().resume()
        val pinModel = create.get().viewModel
        "24681357".forEach { pinModel.onPinPadDigitClicked(it.toString()) }
        assertTrue(pinModel.uiState.value.isError)
        "24682468".forEach { pinModel.onPinPadDigitClicked(it.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(create.get().isFinishing)

        // CreatePinCodeActivity's result only reaches the chooser through receiveResult.
        shadowOf(chooser.get()).receiveResult(pinIntent, shadowOf(create.get()).resultCode, shadowOf(create.get()).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chooser.get().isFinishing)
        val result = shadowOf(chooser.get()).resultIntent
            .getParcelableExtra("request_lock_method_result", RequestLockMethodResult::class.java)
        assertEquals(LockMethod.PIN, (result as RequestLockMethodResult.Selected).lockMethod)
        // The saved PIN is the one confirmed, 2468, not the rejected 1357.
        assertTrue(IdentityManager.requireIdentity().lockManager.checkPinCode("2468"))
    }
}
