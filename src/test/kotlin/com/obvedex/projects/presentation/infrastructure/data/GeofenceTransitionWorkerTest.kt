package com.obvedex.projects.presentation.infrastructure.data

import android.Manifest
import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.android.SharedPreferencesStore
import app.geofence.GeofenceLocalDataSource
import app.preferences.PreferencesStore
import app.projects.repo.GeofenceRepositoryImpl
import app.worker.MapWorkerFactory
import auth.lock.AuthSession
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT
import com.obvedex.identity.UserData
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import java.util.concurrent.Executors
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.waitFor
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeofenceTransitionWorkerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The signed-in user: the geofences are stored per user. */
    private val session = object : AuthSession {
        override suspend fun requireToken(forceRefresh: Boolean) = error("unused")
        override fun getFlowState() = error("unused")
        override fun getLockMethod() = null
        override fun getToken() = null
        override suspend fun signOut() = Unit
        override fun getUser() = UserData("user-1", "user@example.com", "Ann", "Lee", "ann")
    }

    private val background = Executors.newSingleThreadExecutor()

    private val repository = GeofenceRepositoryImpl(
        GeofenceLocalDataSource(
            PreferencesStore(SharedPreferencesStore(PreferenceManager.getDefaultSharedPreferences(app))),
            session,
            app
        )
    )

    @Before
    fun setUp() {
        // The workers are built as the app builds them: through its worker factory.
        val workerFactory = MapWorkerFactory(
            mapOf(
                GeofenceRegistrationWorker::class.java to Provider { GeofenceRegistrationWorker.Factory(repository) },
                GeofenceTransitionWorker::class.java to Provider { GeofenceTransitionWorker.Factory(repository) }
            )
        )
        WorkManager.initialize(
            app,
            Configuration.Builder().setDefaultProcessName(app.packageName).setExecutor(background).setTaskExecutor(background).setWorkerFactory(workerFactory).build()
        )
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
    }

    private fun location(id: String, projectId: String) = GeoFenceParams(
        id = id, projectId = projectId, projectName = "Kitchen", projectContactName = "Ann",
        projectAvatarColor = "#336699", locationLabel = "Site", shortAddress = "1 Main St",
        address = "1 Main St, Springfield", latitude = -41.29, longitude = 174.78, radiusMetres = 100.0,
        isUsed = true
    )

    /** Waits until every enqueued geofence work has run. */
    private fun awaitWork() {
        val workManager = WorkManager.getInstance(app)
        val end = System.currentTimeMillis() + 10_000
        val tags = listOf(GeofenceRegistrationWorker::class.java.name, GeofenceTransitionWorker::class.java.name)
        do {
            check(System.currentTimeMillis() < end) { "work timed out" }
            // Work is enqueued and run on the background executor: let it take what is queued.
            background.submit {}.get()
            shadowOf(Looper.getMainLooper()).idle()
        } while (!tags.all { tag -> workManager.getWorkInfosByTag(tag).get().all { it.state.isFinished } })
    }

    private fun transition(type: Int, vararg geofenceIds: String) {
        GeofenceTransitionWorker.enqueue(app, type, arrayOf(*geofenceIds))
        awaitWork()
    }

    /**
     * One WorkManager serves the whole JVM, so the transition rules are walked through in one test:
     * an exit without an entry records nothing, a second entry keeps the first, and entry then
     * exit is recorded as a visit; moving the location to another project leaves its visits and open entry
     * behind; deleting the location then removes its geofence from the location service.
     */
    @Test
    fun enterThenExitOfAStoredLocationIsRecordedAsAVisit() {
        repository.addGeoFence(location("loc-1", "project-1"))
        awaitWork()
        assertEquals(listOf("loc-1"), repository.getGeofencesByProject("project-1").map { it.id })

        transition(GEOFENCE_TRANSITION_EXIT, "loc-1")
        assertTrue(repository.getTransitionEventsByProject("project-1").isEmpty())
        assertTrue(repository.getCompletedTransitionsByProject("project-1").isEmpty())

        transition(GEOFENCE_TRANSITION_ENTER, "loc-1")
        val entry = repository.getTransitionEventsByProject("project-1").single()
        transition(GEOFENCE_TRANSITION_ENTER, "loc-1")
        assertEquals(listOf(entry), repository.getTransitionEventsByProject("project-1"))
        assertTrue(repository.getCompletedTransitionsByProject("project-1").isEmpty())

        transition(GEOFENCE_TRANSITION_EXIT, "loc-1")
        val visit = repository.getCompletedTransitionsByProject("project-1").single()
        assertEquals(entry, visit.enter)
        assertEquals(GEOFENCE_TRANSITION_EXIT, visit.exit.transition)
        assertEquals("loc-1", visit.exit.geofenceId)
        // The visit is complete: the open entry is gone.
        assertTrue(repository.getTransitionEventsByProject("project-1").isEmpty())

        transition(GEOFENCE_TRANSITION_ENTER, "loc-1")
        repository.addGeoFence(location("loc-1", "project-2"))
        awaitWork()
        assertTrue(repository.getCompletedTransitionsByProject("project-2").isEmpty())
        assertTrue(repository.getTransitionEventsByProject("project-2").isEmpty())

        // Deleting the location takes its geofence off the location service: the service is asked to remove the id
        // (with no Play services here it answers with the failure that the app logs).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val logged = java.util.concurrent.CopyOnWriteArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        repository.deleteGeofence("loc-1")
        awaitWork()
        waitFor { logged.firstOrNull { it.startsWith("Removing geofence loc-1") } }
        Timber.uprootAll()
    }
}
