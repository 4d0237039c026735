/*
 * Drives VersionCheckPresenterImpl with a VersionChecker whose versionCheck Single is fixed for
 * each case, and records which navigation call the presenter makes on the view. Each check builds
 * a fresh presenter and view, attaches the view, calls checkVersion and returns the recorded
 * names. That lets every assertion compare the whole list of calls, so an extra or missing call
 * also fails.
 */
package app.versioncheck

import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import platform.VersionChecker
import ui.fabmenu.ItemAdapter
import update.UpdateStep

/** The forced update screen shows only when the server forces an upgrade. */
class VersionCheckPresenterImplTest {

    /**
     * Records one name for each navigation method; setProgressManager records nothing, so it never
     * shows up in the lists.
     */
    private class RecordingView : VersionCheckView {
        val calls = mutableListOf<String>()
        override fun showUpdateRequired() { calls += "update" }
        override fun navigateToAuthentication() { calls += "authentication" }
        override fun navigateToLogin() { calls += "login" }
        override fun setProgressManager(progressManager: ItemAdapter) {}
    }

    private fun checker(result: Single<VersionCheckResponse>) = object : VersionChecker {
        override val appUpdateManager = UpdateStep.CHECK_VERSION
        override val versionCheck = result
    }

    private fun check(result: Single<VersionCheckResponse>): List<String> {
        val view = RecordingView()
        VersionCheckPresenterImpl(ItemAdapter(), checker(result)).apply {
            attachView(view)
            checkVersion()
        }
        return view.calls
    }

    @Before
    fun mainThread() {
        // Both handlers point the Android main-thread scheduler at trampoline, so work observed on
        // the main thread runs inline and check() can read the calls as soon as checkVersion
        // returns.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * Puts the default handlers back so other tests get the usual main-thread scheduler.
     */
    @After
    fun reset() = RxAndroidPlugins.reset()

    @Test
    fun forcedUpgradeShowsUpdateScreenOtherwiseLogin() {
        assertEquals(listOf("update"), check(Single.just(VersionCheckResponse(recommendUpgrade = true, forceUpgrade = true))))
        // recommendUpgrade alone does not show the update screen: with forceUpgrade false, the
        // view goes to login.
        assertEquals(listOf("login"), check(Single.just(VersionCheckResponse(recommendUpgrade = true, forceUpgrade = false))))
    }

    @Test
    fun failedCheckGoesOnToAuthentication() {
        // A failing Single, here an IOException, leads to authentication rather than to the update
        // screen or login.
        assertEquals(listOf("authentication"), check(Single.error(IOException("offline"))))
    }
}
