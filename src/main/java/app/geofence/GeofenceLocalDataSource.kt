/*
 * Keeps one user's geofences, in-progress transition events and completed transitions as three
 * JSON lists in shared preferences, each under a constant prefix plus a per-user suffix from
 * getUserIdHash. Every change reads the whole list through Gson, edits a mutable copy and writes
 * the full list back, so there is no partial update. Geofence changes also enqueue register or
 * deregister work on GeofenceRegistrationWorker, and removing a geofence first clears the
 * transitions of its project. Those transitions are found by matching their geofence ids against
 * the project's currently stored geofences. With no user id the key getters return null, reads
 * yield empty lists and every write is skipped.
 */
package app.geofence

import android.content.Context
import app.projects4.LocationRepository
import app.support.sha1Hex
import auth.lock.AuthSession
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import com.obvedex.projects.presentation.infrastructure.data.GeofenceRegistrationWorker
import platform.SharedPreferencesService
import java.util.NoSuchElementException

/**
 * The identity source is asked for the user on every key lookup, so a change of user takes effect
 * on the next call without a new instance.
 */
class GeofenceLocalDataSource(
    private val sharedPreferences: SharedPreferencesService,
    private val idenitityRepository: AuthSession,
    private val context: Context
) : LocationRepository {

    private val gson = Gson()

    /**
     * These TypeToken subclasses carry the generic list type so Gson builds lists of the element
     * class instead of raw maps.
     */
    private class GeoFenceParamsListType : TypeToken<List<GeoFenceParams>>()

    private class CompletedTransitionsType : TypeToken<List<CompletedTransition>>()

    private class TransitionEventsType : TypeToken<List<TransitionEvent>>()

    /**
     * Used only when writing in addCompletedTransition; it has the same type argument as
     * CompletedTransitionsType.
     */
    private class CompletedTransitionsSaveType : TypeToken<List<CompletedTransition>>()

    /**
     * All three key builders follow one rule: null when the user suffix is null or empty,
     * otherwise prefix plus suffix, so each user's lists live under separate keys.
     */
    private fun getCompletedTransitionsKey(): String? =
        if (getUserIdHash().isNullOrEmpty()) null
        else "$SHARED_PREFS_COMPLETED_TRANSITIONS_KEY${getUserIdHash()}"

    private fun getTransitionEventsKey(): String? =
        if (getUserIdHash().isNullOrEmpty()) null
        else "$SHARED_PREFS_IN_PROGRESS_TRANSITIONS_KEY${getUserIdHash()}"

    private fun getGeofenceKey(): String? =
        if (getUserIdHash().isNullOrEmpty()) null
        else "$SHARED_PREFS_GEOFENCE_KEY${getUserIdHash()}"

    // Per-user suffix for the preference keys; null when there is no user id.
    private fun getUserIdHash() =
        idenitityRepository.getUser()?.userId?.takeIf { it.isNotEmpty() }?.sha1Hex()

    /**
     * Both lookups depend on the geofences currently stored for projectId, so callers must run
     * this before saving a list that drops or moves them, or the matching transitions would no
     * longer be found. Each match is removed by its own read and write.
     */
    private fun removeProjectTransitions(projectId: String) {
        getTransitionEventsFor(projectId).forEach {
            removeTransitionEvent(it)
        }

        getCompletedTransitionsFor(projectId).forEach {
            removeCompletedTransition(it)
        }
    }

    /**
     * Sets isUsed on the stored geofence with this id and returns the updated copy. The copy is
     * appended, so the order changes: updating a in [a, b, c] gives [b, c, a]. Throws
     * NoSuchElementException when no id matches, which also happens with no user key because the
     * list is then empty.
     */
    override fun findGeoFence(locationId: String, isUsed: Boolean): GeoFenceParams {
        val geofences = getGeoFences().toMutableList()
        geofences.firstOrNull { it.id == locationId }?.let {
            val geofence = it.copy(isUsed = isUsed)
            geofences.remove(it)
            geofences.add(geofence)

            getGeofenceKey()?.let { key ->
                sharedPreferences.putString(key, gson.toJson(geofences))
                // The geofence stays in the saved list with isUsed false, so the project lookup
                // inside removeProjectTransitions still finds it.
                if (!isUsed) {
                    GeofenceRegistrationWorker.enqueueDeregister(context, locationId)
                    removeProjectTransitions(geofence.projectId)
                } else
                    GeofenceRegistrationWorker.enqueueRegister(context, locationId)
            }
            return geofence
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * Inserts a new geofence or replaces the one with the same id. A new id is refused with
     * UnsupportedOperationException when the stored count equals MAX_CACHE_SIZE, so with 100
     * stored the next new id fails. A replacement moves the entry to the end and keeps the count,
     * so it is never refused. Registration work is enqueued for a new id, and for a replacement
     * only when its project changes.
     */
    override fun addGeoFence(params: GeoFenceParams) {
        getGeofenceKey()?.let { key ->
            val currentGeofences = getGeoFences()
            val geoFence = currentGeofences.firstOrNull { params.id == it.id }

            if (geoFence == null) {
                if (currentGeofences.size == GeofenceLocalDataSource.MAX_CACHE_SIZE) {
                    throw UnsupportedOperationException("Can't add more than ${GeofenceLocalDataSource.MAX_CACHE_SIZE}")
                }
                val updatedGeofences = currentGeofences.toMutableList()
                updatedGeofences.add(params)
                val serializedGeofences = gson.toJson(updatedGeofences)
                sharedPreferences.putString(key, serializedGeofences)
                GeofenceRegistrationWorker.enqueueRegister(context, params.id)
            } else {
                val updatedGeofences = currentGeofences.toMutableList()
                updatedGeofences.remove(geoFence)
                updatedGeofences.add(params)

                // The new list is serialized before transitions are removed;
                // removeProjectTransitions writes only the transition keys, so this snapshot stays
                // current.
                val serializedGeofences = gson.toJson(updatedGeofences)
                val movedProject = geoFence.projectId != params.projectId
                // On a move to another project the old project's transitions are removed before
                // the list is saved, while this geofence still counts under the old project, so its
                // own transitions go too.
                if (movedProject) removeProjectTransitions(geoFence.projectId)
                sharedPreferences.putString(key, serializedGeofences)
                // A move to another project re-registers the id once the moved entry is saved.
                if (movedProject) {
                    GeofenceRegistrationWorker.enqueueDeregister(context, params.id)
                    GeofenceRegistrationWorker.enqueueRegister(context, params.id)
                }
            }
        }
    }

    /**
     * List.remove drops the first element equal to transitionEvent; when none matches, the
     * unchanged list is still written back.
     */
    override fun removeTransitionEvent(transitionEvent: TransitionEvent) {
        getTransitionEventsKey()?.let { key ->
            val currentEvents = getTransitionEvents()
            val updatedEvents = currentEvents.toMutableList()
            updatedEvents.remove(transitionEvent)
            sharedPreferences.putString(key, gson.toJson(updatedEvents))
        }
    }

    /**
     * The returns inside let leave the whole function. An empty list comes back with no user key,
     * no stored text, or text Gson cannot parse; the bad value is neither reported nor cleared and
     * is replaced by the next write.
     */
    override fun getGeoFences(): List<GeoFenceParams> {
        return getGeofenceKey()
            ?.let { key ->
                val serializedGeofences = sharedPreferences.getString(key, "")
                if (serializedGeofences.isNullOrEmpty()) {
                    return emptyList()
                }
                val type = GeoFenceParamsListType().type
                try {
                    return gson.fromJson(serializedGeofences, type)
                } catch (e: JsonSyntaxException) {
                    return emptyList()
                }
            } ?: emptyList()
    }

    /**
     * Same read path as getGeoFences, on the completed-transitions key.
     */
    override fun getCompletedTransitions(): List<CompletedTransition> {
        return getCompletedTransitionsKey()
            ?.let { key ->
                val serializedProjects = sharedPreferences.getString(key, "")
                if (serializedProjects.isNullOrEmpty()) {
                    return emptyList()
                }
                val type = CompletedTransitionsType().type
                try {
                    return gson.fromJson(serializedProjects, type)
                } catch (e: JsonSyntaxException) {
                    return emptyList()
                }
            } ?: emptyList()
    }

    /**
     * Same read path as getGeoFences, on the in-progress events key.
     */
    override fun getTransitionEvents(): List<TransitionEvent> {
        return getTransitionEventsKey()
            ?.let { key ->
                val serializedProjects = sharedPreferences.getString(key, "")
                if (serializedProjects.isNullOrEmpty()) {
                    return emptyList()
                }
                val type = TransitionEventsType().type
                try {
                    return gson.fromJson(serializedProjects, type)
                } catch (e: JsonSyntaxException) {
                    return emptyList()
                }
            } ?: emptyList()
    }

    /**
     * Removes only the first equal entry; the list is rewritten even when nothing matched.
     */
    override fun removeCompletedTransition(transition: CompletedTransition) {
        getCompletedTransitionsKey()?.let { key ->
            val currentTransitions = getCompletedTransitions()
            val updatedTransitions = currentTransitions.toMutableList()
            updatedTransitions.remove(transition)
            sharedPreferences.putString(key, gson.toJson(updatedTransitions))
        }
    }

    /**
     * A completed transition belongs to a project when its enter event's geofenceId is among that
     * project's stored geofence ids, held in a hash set for quick lookup. A transition whose
     * geofence is no longer stored matches no project.
     */
    override fun getCompletedTransitionsFor(projectId: String): List<CompletedTransition> {
        val geofenceIds = getGeoFencesFor(projectId).map { it.id }.toHashSet()
        return getCompletedTransitions().filter {
            geofenceIds.contains(it.enter.geofenceId)
        }
    }

    override fun getGeoFencesFor(projectId: String) =
        getGeoFences().filter { it.projectId == projectId }

    /**
     * Removes the single geofence with this id, throwing NoSuchElementException if it is absent.
     * Transitions are cleared before the shortened list is saved, so the lookup still counts this
     * geofence, and the clearing covers every transition of its project.
     */
    override fun deleteGeoFencesFor(id: String) {
        getGeofenceKey()?.let { key ->
            val currentGeofences = getGeoFences().toMutableList()
            val geoFence =
                currentGeofences.firstOrNull { it.id == id }
                    ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
            currentGeofences.remove(geoFence)
            GeofenceRegistrationWorker.enqueueDeregister(context, id)
            removeProjectTransitions(geoFence.projectId)
            sharedPreferences.putString(key, gson.toJson(currentGeofences))
        }
    }

    /**
     * Appends without a duplicate check, so an equal event added twice is stored twice and each
     * removeTransitionEvent call takes out one copy.
     */
    override fun addTransitionEvent(transitionEvent: TransitionEvent) {
        getTransitionEventsKey()?.let { key ->
            val currentEvents = getTransitionEvents()
            val updatedEvents = currentEvents.toMutableList()
            updatedEvents.add(transitionEvent)
            sharedPreferences.putString(key, gson.toJson(updatedEvents))
        }
    }

    /**
     * The read and append happen before the key check; with no user key the read gives an empty
     * list and nothing is written.
     */
    override fun addCompletedTransition(completedTransition: CompletedTransition) {
        val currentTransitions = getCompletedTransitions()
        val updatedTransitions = currentTransitions.toMutableList()
        updatedTransitions.add(completedTransition)
        getCompletedTransitionsKey()?.let { key ->
            sharedPreferences.putString(
                key, gson.toJson(
                    updatedTransitions,
                    CompletedTransitionsSaveType().type
                )
            )
        }
    }

    /**
     * Same project match as getCompletedTransitionsFor, but on the event's own geofenceId.
     */
    override fun getTransitionEventsFor(projectId: String): List<TransitionEvent> {
        val geofenceIds = getGeoFencesFor(projectId).map { it.id }.toHashSet()
        return getTransitionEvents().filter {
            geofenceIds.contains(it.geofenceId)
        }
    }

    /**
     * Each matching geofence is deregistered and its project's transitions removed. This happens
     * before the filtered list is saved, so the transition lookup still sees these geofences.
     */
    fun removeGeofencesForProject(projectId: String) {
        getGeofenceKey()?.let { key ->
            val currentGeofences = getGeoFences().toMutableList()
            currentGeofences.removeAll {
                if (it.projectId == projectId) {
                    GeofenceRegistrationWorker.enqueueDeregister(
                        context,
                        it.id
                    )
                    // This runs once per matching geofence, so a project with several geofences
                    // repeats the same transition removal.
                    removeProjectTransitions(it.projectId)
                    true
                } else false
            }
            // Written once, after every deregistration and transition removal done inside the
            // removeAll predicate.
            sharedPreferences.putString(key, gson.toJson(currentGeofences))
        }
    }

    /**
     * The prefixes are joined with the user suffix; MAX_CACHE_SIZE limits how many geofences
     * addGeoFence accepts for new ids.
     */
    private companion object {
        const val SHARED_PREFS_COMPLETED_TRANSITIONS_KEY = "SHARED_PREFS_COMPLETED_TRANSITIONS_KEY"
        const val SHARED_PREFS_IN_PROGRESS_TRANSITIONS_KEY = "SHARED_PREFS_IN_PROGRESS_TRANSITIONS_KEY"
        const val SHARED_PREFS_GEOFENCE_KEY = "SHARED_PREFS_GEOFENCE_KEY"
        const val MAX_CACHE_SIZE = 100
    }
}
