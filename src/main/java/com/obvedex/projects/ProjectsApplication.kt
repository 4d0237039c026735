/*
 * Application that builds the dependency graph, then wires the session listener, app-wide settings
 * and launcher shortcuts on startup. injectDependencies runs before super.onCreate, so
 * applicationInjector already has a graph to return. WorkManager gets its configuration from this
 * class, and the worker factory in it must be injected first. Session start and end callbacks add
 * or remove geofences. startDemoSession and endDemoSession swap the Injector between a demo graph
 * and the signed-in graph, guarded by the active flag: start detaches the listener, rebuilds,
 * re-injects and seeds demo data, and end rebuilds, re-injects and reattaches.
 */
package com.obvedex.projects

import injection.DaggerApplication
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import app.di3.Injector
import app.helpers.StethoInitializer
import support.removeAllGeofences
import app.worker.MapWorkerFactory
import assets.AssetInitializer
import com.obvedex.projects.presentation.infrastructure.data.GeofenceRegistrationWorker
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity
import dagger.android.AndroidInjector
import app.mapping.DemoProjectsRepository
import java.net.Proxy
import javax.inject.Inject
import sessionlifecycle.ProjectsAppInitializer
import sessionlifecycle.SessionLifecycleListener
import app.session.AppSession

@SuppressLint("Registered")
open class ProjectsApplication : DaggerApplication(), Configuration.Provider, AppSession {

    /**
     * Read by workManagerConfiguration, so WorkManager must not ask for its configuration before
     * injection; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: MapWorkerFactory


    /**
     * True while the demo setup is in place, between startDemoSession and endDemoSession; both
     * return early when already in the requested state.
     */
    private var active = false
    @JvmField
    protected var proxy: Proxy? = null

    /**
     * Every use goes through ?.let, so while this is null the register and unregister steps in
     * onCreate, startDemoSession and endDemoSession are skipped.
     */
    @JvmField
    protected var sessionComponent: SessionLifecycleListener? = null


    /**
     * ShortcutInfo exists only from API 25; onCreate calls publishShortcuts only behind an SDK
     * check.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createAddTimeShortcut(): ShortcutInfo {
        val homeIntent = Intent(Intent.ACTION_MAIN, Uri.EMPTY, applicationContext, SessionSetupCheckActivity::class.java)
        val createTimeIntent = ModifyTimeEntryActivity.createIntent(applicationContext)
        val mainActivityIntent = MainActivity.createShortcutIntent(applicationContext)
        // setIntents builds a back stack: the last intent (homeIntent) is the one launched, and
        // back navigation then goes to createTimeIntent, then mainActivityIntent.
        return ShortcutInfo.Builder(this, "add-time-shortcut-key")
                .setIntents(arrayOf(mainActivityIntent, createTimeIntent, homeIntent))
                .setShortLabel(getString(R.string.app_shortcut_label_add_time))
                .setLongLabel(getString(R.string.app_shortcut_label_add_time))
                .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_add_circle_outline))
                .build()
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createTimeEntriesShortcut(): ShortcutInfo {
        val homeIntent = Intent(Intent.ACTION_MAIN, Uri.EMPTY, applicationContext, SessionSetupCheckActivity::class.java)
        val mainActivityIntent = MainActivity.createShortcutIntent(applicationContext)

        // Same layout as the add-time shortcut but with two intents: homeIntent opens, and
        // mainActivityIntent sits behind it.
        return ShortcutInfo.Builder(this, "time-entries-shortcut-key")
                .setIntents(arrayOf(mainActivityIntent, homeIntent))
                .setShortLabel(getString(R.string.app_shortcut_label_time_entries))
                .setLongLabel(getString(R.string.app_shortcut_label_time_entries))
                .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_access_time))
                .build()
    }

    /**
     * Used by onCreate and endDemoSession: runs the production init, then passes the auth state,
     * session helper and client config it yields to Injector.initWithIdentity.
     */
    private fun injectDependencies() {
        ProjectsAppInitializer.initProduction(this)

        val authState = ProjectsAppInitializer.getAuthState()
        val sessionHelper = ProjectsAppInitializer.createSessionHelper()
        val clientConfig = ProjectsAppInitializer.createClientConfig()
        Injector.initWithIdentity(this, authState, sessionHelper, clientConfig)
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun publishShortcuts() {
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        val addTimeShortcut = createAddTimeShortcut()
        // setDynamicShortcuts replaces the whole dynamic set, so calling this on every onCreate
        // does not duplicate entries; the time-entries shortcut comes first in the list.
        shortcutManager.setDynamicShortcuts(listOf(createTimeEntriesShortcut(), addTimeShortcut))
    }

    /**
     * Counterpart of onSessionStarted: drops every registered geofence when the session ends.
     */
    override fun onSessionEnded() {
        removeAllGeofences(applicationContext)
    }

    /**
     * WorkManager reads this as the Configuration.Provider, so it creates every worker through the
     * injected MapWorkerFactory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()

    /**
     * Returns whatever Injector holds at call time, which changes after startDemoSession or
     * endDemoSession rebuild it.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return Injector.getInjector();
    }

    // Verify intercom config resources are set
    fun verifyIntercomConfig() {
        getResources().getString(R.string.intercom_api_key)
        getResources().getString(R.string.intercom_app_id)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Registration is enqueued as background work instead of running on the calling thread.
     */
    override fun onSessionStarted() {
        GeofenceRegistrationWorker.enqueueRegisterAll(applicationContext)
    }

    /**
     * Switches the app to the demo setup: detaches the session listener and rebuilds the injector
     * with the demo graph, then seeds demo data when the API is DemoProjectsRepository.
     */
    fun startDemoSession() {
        if (active) return
        // Detaching first means the listener gets no session or auth callbacks while the demo
        // graph is in place.
        sessionComponent?.let { sessionListener ->
            sessionListener.unregisterCallbacks()
            ProjectsAppInitializer.unregisterAuthListener(sessionListener)
        }
        // Plain init, without the identity arguments injectDependencies passes; injectApplication
        // then re-fills this object's @Inject fields from the new graph.
        Injector.init(this)
        val appComponent = Injector.getInjector()
        appComponent.injectApplication(this)

        val projectsApi = appComponent.projectsApi()
        (projectsApi as? DemoProjectsRepository)?.apply {
            seedDemoData()
        }

        ProjectsAppInitializer.initTestEnvironment(this)

        // Set last, so if an earlier step throws the flag stays false and a later call runs the
        // whole setup again.
        active = true
    }
    /**
     * Undoes startDemoSession: restores the signed-in (production) injection and re-registers the
     * session listener. Does nothing when the demo setup is not in place.
     */
    fun endDemoSession() {
        if (!active) return

        // Reverses startDemoSession: rebuild the signed-in graph and re-inject first, so the
        // listener is reattached only once the production dependencies are back.
        injectDependencies()
        val appComponent = Injector.getInjector()
        appComponent.injectApplication(this)

        sessionComponent?.let { sessionListener ->
            sessionListener.registerCallbacks()
            ProjectsAppInitializer.registerAuthListener(sessionListener)
        }

        active = false
    }

    /**
     * injectDependencies must come before super.onCreate so the Injector is ready when the
     * superclass runs.
     */
    override fun onCreate() {
        injectDependencies()
        super.onCreate()


        sessionComponent?.let { sessionListener ->
            sessionListener.registerCallbacks()
            ProjectsAppInitializer.registerAuthListener(sessionListener)
        }

        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        AssetInitializer.init(this)
        StethoInitializer.initStetho(this)
        verifyIntercomConfig()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            publishShortcuts()
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }


}
