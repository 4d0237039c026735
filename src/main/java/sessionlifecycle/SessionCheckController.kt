/*
 * Starts the session setup check screen after the app is unlocked, once an activity is in the
 * foreground and the app version or org state requires it. An unlock sets a pending flag and
 * refreshes remote features in the background. Activity lifecycle callbacks track the current
 * activity through a weak reference. When an activity resumes with a check pending, the controller
 * decides whether to launch SessionSetupCheckActivity. registerCallbacks must be called before any
 * activity events arrive. unregisterCallbacks clears the pending flag and disposes outstanding
 * feature fetches.
 */
package sessionlifecycle

import android.app.Activity
import android.os.Bundle
import app.auth.UserAuthenticatedCheck
import app.projects.repo.FeaturesRepository
import app.projects3.AppVersionUseCase
import app.projects3.OrgStreams
import io.reactivex.schedulers.Schedulers
import auth.lock.LockMethod
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import logging.AppLogger
import io.reactivex.rxkotlin.subscribeBy

class SessionCheckController(
    private val application: ProjectsApplication,
    private val getCurrentOrg: OrgStreams,
    private val isUserAuthenticated: UserAuthenticatedCheck,
    private val shouldCheckAppVersion: AppVersionUseCase,
    private val remoteConfigRepo: FeaturesRepository,
    private val isDemoMode: Boolean,
) : SessionLifecycleListener {

    /**
     * True from unlock until the check screen is launched, a SessionAware activity takes over, or
     * callbacks are unregistered.
     */
    private var sessionCheckPending: Boolean = false
    /**
     * Held weakly so the controller does not keep a finished activity in memory. It is cleared on
     * pause and destroy, so it is only set between start or resume and the next pause.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    /**
     * Once disposed in unregisterCallbacks, RxJava disposes any later-added subscription
     * immediately, so fetches after unregistering are cancelled.
     */
    private val disposables = CompositeDisposable()

    /**
     * Blocks the calling thread, which is the main thread when reached from onActivityResumed,
     * until the current org summary is available.
     */
    private val isOrgSelected: Boolean
        get() = getCurrentOrg.observeCurrentOrgSummary()
            .blockingGet()
            .getOrNull() != null

    /**
     * With no org selected this returns true without asking the version use case. With an org
     * selected, the check runs only when an update is required.
     */
    private fun needsAppVersionCheck(): Boolean {
        return !isOrgSelected || shouldCheckAppVersion.isUpdateRequired()
    }

    private fun showSessionCheckIfPending() {
        if (!sessionCheckPending) {
            return
        }
        // With no tracked activity, the check stays pending and is retried on the next resume.
        val activity = currentActivityRef?.get() ?: return

        // An activity that runs the session checks itself drops the pending check.
        if (activity is SessionAware) {
            sessionCheckPending = false
            return
        }

        // If no check is needed, the flag stays true, so every later resume re-evaluates the org
        // and version state.
        if (needsAppVersionCheck()) {
            val intent = SessionSetupCheckActivity.createIntent(activity)
            activity.startActivity(intent)
            sessionCheckPending = false
        }
    }

    override fun onApplicationUnlocked(lockMethod: LockMethod) {
        // The flag is set before the fetch starts. It does not wait for the fetch; the next
        // resumed activity acts on it.
        sessionCheckPending = true
        // Fetch errors are only logged and a successful result is ignored, so the session check
        // does not depend on this call.
        remoteConfigRepo.getFeatures().subscribeOn(Schedulers.io())
            .subscribeBy({ AppLogger.logger.e(it) }, {})
            .also { disposables.add(it) }
    }

    override fun onTokenSet(userId: String) {
        // The same background features refresh as on unlock, without marking a check as pending.
        remoteConfigRepo.getFeatures().subscribeOn(Schedulers.io())
            .subscribeBy({ AppLogger.logger.e(it) }, {})
            .also { disposables.add(it) }
    }

    override fun onTokenCleared(userId: String) {
        // No session check required
    }

    override fun onLockMethodChanged(
        authState: LockMethod?,
        newLockMethod: LockMethod
    ) {
        // No session check required
    }

    override fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun unregisterCallbacks() {
        application.unregisterActivityLifecycleCallbacks(this)
        // Clearing the flag stops a later resume from launching the check after the controller has
        // been detached.
        sessionCheckPending = false
        disposables.dispose()
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        // Not required
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity != currentActivityRef?.get()) {
            currentActivityRef = WeakReference(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // The reference is refreshed here as well as on start, because onActivityPaused clears it
        // and a resume can follow a pause without a new start.
        if (activity != currentActivityRef?.get()) {
            currentActivityRef = WeakReference(activity)
        }
        if (sessionCheckPending) {
            showSessionCheckIfPending()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivityRef = null
    }

    override fun onActivityStopped(activity: Activity) {
        // Unused, only here due to interface requirement
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        // Unused, only here due to interface requirement
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivityRef = null
    }
}
