/*
 * Walks the change-lock-method journey through real activities under Robolectric, with the
 * identity and projects servers supplied by the StandIns rule. Robolectric only records each
 * started activity. The test therefore reads the next started intent, builds that activity itself
 * and hands results back with receiveResult. The lock manager from signIn is the shared state that
 * the test sets up first and checks at the end.
 */
package com.obvedex.identity.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.account.AccountFragment
import app.account.AccountViewModel
import auth.lock.AuthFlowContracts.ChangeLockMethodResult
import auth.lock.LockMethod
import com.obvedex.identity.server.IdentityServer
import com.obvedex.identity.ui.internal.RequestLockMethodActivity
import com.obvedex.identity.ui.internal.RequestLockMethodViewModel
import com.obvedex.projects.presentation.ui.features.account.AccountActivity
import com.obvedex.projects.server.ProjectsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.pointAppAt
import testutil.signIn
import testutil.waitFor
import testutil.StandIns

/**
 * Change lock method: signed in with a PIN, the account screen's Security row opens
 * ChangeLockMethodFlowActivity; the chosen Password is stored, the PIN forgotten, and the flow
 * returns the new method.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeLockMethodFlowTest {
    @get:Rule
    val standIns = StandIns()
    private val identity = standIns.identity
    private val projects = standIns.projects

    @Test
    fun theAccountsSecurityRowChangesThePinToThePassword() {
        val app = RuntimeEnvironment.getApplication()
        // The app is pointed at both servers before signIn, so sign-in and the account screen talk
        // to them.
        pointAppAt(projects.baseUrl, identity.baseUrl)
        val controller = signIn(identity)
        val lock = controller.lockManager
        lock.setPinCode("2468")
        // A PIN is set and made active first, so the change has an old PIN to replace.
        lock.setLockMethod(LockMethod.PIN)

        val account = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java))
            .create().start().resume().get()
        val fragment = waitFor { account.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().firstOrNull() }
        // ViewModelProvider returns the instance already held for this fragment, so the call below
        // acts on the screen's own model.
        val model = ViewModelProvider(fragment, fragment.viewModelFactory)[AccountViewModel::class.java]
        model.requestTermsOfService() // the Security row's click
        val changeIntent = waitFor { shadowOf(account).nextStartedActivity }
        assertEquals(ChangeLockMethodFlowActivity::class.java.name, changeIntent.component?.className)

        val change = Robolectric.buildActivity(ChangeLockMethodFlowActivity::class.java, changeIntent).create().start().resume().get()
        // ChangeLockMethodFlowActivity starts the lock method picker by itself as soon as it is
        // created.
        val pickerIntent = waitFor { shadowOf(change).nextStartedActivity }
        val picker = Robolectric.buildActivity(RequestLockMethodActivity::class.java, pickerIntent).create().start().resume().get()
        // The controller's factory builds the picker's model; choosing PASSWORD makes the picker
        // finish with that result.
        ViewModelProvider(picker, controller.ViewModelFactory(picker))[RequestLockMethodViewModel::class.java]
            .selectLockMethod(LockMethod.PASSWORD)
        waitFor { picker.isFinishing.takeIf { it } }
        // The picker's result code and intent are delivered by hand, because Robolectric does not
        // pass results between activities.
        shadowOf(change).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        waitFor { change.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertEquals(LockMethod.PASSWORD, lock.getActiveLockMethod())
        // The old PIN no longer checks, so it was removed as well as replaced as the active
        // method.
        assertFalse(lock.checkPinCode("2468"))
        val result = shadowOf(change).resultIntent
            .getParcelableExtra(ChangeLockMethodFlowActivity.RESULT_EXTRA, ChangeLockMethodResult::class.java)
        assertEquals(LockMethod.PASSWORD, (result as ChangeLockMethodResult.ChangeLockMethodSelected).lockMethod)
    }
}
