/*
 * Presents GeofenceLocalDataSource as a LocationRepository, forwarding the interface calls to it,
 * and adds bundled demo content. On construction it removes the geofences of the projects in a
 * demo asset, then adds the demo geofences and completed transitions again, read with Moshi.
 * Transition times are shifted forward by the days since a fixed reference day so visits stay
 * recent. For each asset, JSON data and I/O errors are logged and give an empty list. refresh
 * repeats only the removal step.
 */
package app.geofence

import android.content.Context
import app.json.JsonMappers
import app.logging.AppLogger
import app.projects4.LocationRepository
import app.projects4.Refreshable
import app.session.AppSession
import app.support.AssetLoader
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import java.io.IOException
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Building an instance writes to shared preferences and enqueues registration work, and it stores
 * nothing when there is no signed-in user id.
 */
class GeofenceRepository(
    private val geofenceDataSource: GeofenceLocalDataSource,
    private val appContext: Context,
    private val moshi: Moshi
) : LocationRepository, Refreshable {

    /**
     * Runs after the constructor properties are set, so seedDemoData can already call the data
     * source.
     */
    init {
        seedDemoData()
    }

    /**
     * Both caught exception types are logged and turn into an empty list.
     */
    private fun loadDemoGeofences(): List<GeoFenceParams> {
        return try {
            val json = AssetLoader.readAssetAsString(appContext, "demoLocations.json")
            JsonMappers.toGeoFenceParams(moshi, json)
        } catch (e: JsonDataException) {
            AppLogger.error(e, "Exception Mapping .json to GeoFenceParams")
            emptyList()
        } catch (e: IOException) {
            AppLogger.error(e, "Exception Mapping .json to GeoFenceParams")
            emptyList()
        }
    }

    private fun loadDemoCompletedTransitions(): List<CompletedTransition> {
        return try {
            val json = AssetLoader.readAssetAsString(appContext, "demoSuggestions.json")
            JsonMappers.toCompletedTransitions(moshi, json)
        } catch (e: JsonDataException) {
            AppLogger.error(e, "Exception Mapping .json to CompletedTransition")
            emptyList()
        } catch (e: IOException) {
            AppLogger.error(e, "Exception Mapping .json to CompletedTransition")
            emptyList()
        }
    }

    /**
     * Projects come from the items of a ProjectsWithSummary wrapper; a null result from fromJson
     * also becomes an empty list.
     */
    private fun loadDemoProjects(): List<Project> {
        return try {
            val json = AssetLoader.readAssetAsString(appContext, "demoProjectsList.json")
            val projectsWithSummary = moshi.adapter(ProjectsWithSummary::class.java).fromJson(json)
            projectsWithSummary?.items ?: emptyList()
        } catch (e: JsonDataException) {
            AppLogger.error(e, "Exception Mapping .json to Project")
            emptyList()
        } catch (e: IOException) {
            AppLogger.error(e, "Exception Mapping .json to Project")
            emptyList()
        }
    }

    // Clears the demo projects' geofences, then stores the bundled demo geofences and transitions again.
    private fun seedDemoData() {
        // Clearing first removes the demo projects' geofences and the transitions matched to them
        // before the bundled copies are added again.
        refresh()
        // An id already stored is replaced rather than duplicated; a new id beyond the cap would
        // throw out of the constructor.
        loadDemoGeofences().forEach(::addGeoFence)
        // Demo visits are shifted forward by the days passed since the demo data was recorded, as the demo time entries are
        val demoDaysAgo = ChronoUnit.DAYS.between(LocalDateTime.of(2018, 5, 24, 0, 0), LocalDateTime.now())
        // Example: 30 days after the reference day, an enter stamp of 10:00 on that day becomes
        // 10:00 thirty days later. Enter and exit move by the same count, so each visit keeps its
        // length.
        loadDemoCompletedTransitions().map { it.copy(enter = it.enter.movedBy(demoDaysAgo), exit = it.exit.movedBy(demoDaysAgo)) }
            .forEach(::addCompletedTransition)
        (appContext as? AppSession)?.notifyDemoDataSeeded()
    }

    /**
     * The overrides below forward to the data source with no added logic.
     */
    override fun findGeoFence(locationId: String, isUsed: Boolean): GeoFenceParams {
        return geofenceDataSource.findGeoFence(locationId, isUsed)
    }

    override fun addGeoFence(params: GeoFenceParams): Unit = geofenceDataSource.addGeoFence(params)

    override fun removeTransitionEvent(transitionEvent: TransitionEvent) =
        geofenceDataSource.removeTransitionEvent(transitionEvent)

    override fun getGeoFences(): List<GeoFenceParams> = geofenceDataSource.getGeoFences()

    override fun getCompletedTransitions(): List<CompletedTransition> = geofenceDataSource.getCompletedTransitions()
    override fun getTransitionEvents(): List<TransitionEvent> = geofenceDataSource.getTransitionEvents()
    override fun removeCompletedTransition(transition: CompletedTransition) =
        geofenceDataSource.removeCompletedTransition(transition)

    override fun getCompletedTransitionsFor(projectId: String): List<CompletedTransition> =
        geofenceDataSource.getCompletedTransitionsFor(projectId)

    override fun getGeoFencesFor(projectId: String) = geofenceDataSource.getGeoFencesFor(projectId)

    override fun deleteGeoFencesFor(id: String) = geofenceDataSource.deleteGeoFencesFor(id)

    override fun addTransitionEvent(transitionEvent: TransitionEvent) =
        geofenceDataSource.addTransitionEvent(transitionEvent)

    override fun addCompletedTransition(completedTransition: CompletedTransition) =
        geofenceDataSource.addCompletedTransition(completedTransition)

    override fun getTransitionEventsFor(projectId: String) =
        geofenceDataSource.getTransitionEventsFor(projectId)

    /**
     * Reads the demo project list from assets on each call and removes those projects' geofences;
     * it does not add demo data back.
     */
    override fun refresh() {
        loadDemoProjects().forEach { removeGeofencesForProject(it.projectId) }
    }

    fun removeGeofencesForProject(projectId: String) = geofenceDataSource.removeGeofencesForProject(projectId)

    /**
     * LocalDateTime.parse accepts only ISO local date-times, so a stamp in another form throws,
     * which seedDemoData does not catch. toString omits zero seconds, so 10:00:00 is written back
     * as 10:00.
     */
    private fun TransitionEvent.movedBy(days: Long) = copy(timeStamp = LocalDateTime.parse(timeStamp).plusDays(days).toString())

    companion object
}
