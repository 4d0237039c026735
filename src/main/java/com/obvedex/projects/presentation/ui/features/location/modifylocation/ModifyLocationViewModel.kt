/*
 * Runs a screen that either adds a geofenced location to a project or edits an existing one,
 * choosing the mode from handleParams or restoreState. A project id loads the project header,
 * while a location id loads the stored geofence, which fills the project, focused location and
 * radius together. Camera moves and picked positions are reverse-geocoded into the focused
 * location, and a step count maps to a radius in metres. submit turns projectId, locationQuery,
 * the focused location and the radius into add or edit parameters and reports the outcome as an
 * event. Every Rx result is observed on the main thread and is tracked in the inherited
 * disposables.
 */
package com.obvedex.projects.presentation.ui.features.location.modifylocation

import addlocation.AddLocationState
import analytics.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.LocationSearch
import com.obvedex.projects.infrastructure.data.model.location.getLocationName
import loadresult.LoadResult
import app.location.search.LocationSearchParams
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import platform.AnalyticsTracker
import platform.LocationService
import platform.ResourceProvider
import resources.ColorResources
import resources.StringIds
import selection2.ProjectSelection
import app.support.Event
import app.projects3.GeofenceEditUseCase
import app.projects3.GeofenceEditUseCase.GeofenceParameters
import app.projects3.GeofenceEditUseCase.GeofenceParameters.AddParameters
import app.projects3.GeofenceEditUseCase.GeofenceParameters.EditParameters
import app.projects3.GeofenceListUseCase
import app.projects3.LocationSearchFetcher
import app.projects3.ProjectUseCase
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * This viewModel manages the interactive process of adding or modifying a location for geofencing
 */
class ModifyLocationViewModel(
    private val getProjectUseCase: ProjectUseCase,
    private val submitAddLocationUseCase: GeofenceEditUseCase,
    private val getLocationsUseCase: GeofenceListUseCase,
    private val appResources: ResourceProvider,
    private val analyticsTracker: AnalyticsTracker,
    private val fetchAddressFromPosition: LocationSearchFetcher,
    private val placesService: LocationService,
) : BaseViewModel() {

    companion object

    /**
     * projectId is set by openProjectById, applyGeoFenceParams and onProjectSelected, and submit
     * needs it. A non-null locationQuery marks edit mode.
     */
    private var projectId: String? = null
    private var locationQuery: String? = null

    /**
     * Holds the last onPositionPicked position so that reverseGeocodePending can resolve it later.
     */
    private var pendingPosition: LatLng? = null

    private val _project = MutableLiveData<LoadResult<ProjectUiModel>>()

    private val _focusedLocation = MutableLiveData<LocationSearch>()

    private val _radius = MutableLiveData<RadiusUiModel>()

    private val _messages = MutableLiveData<String>()

    private val _events = MutableLiveData<Event<ViewEvent>>()

    /**
     * These start out already disposed, so submit's isDisposed guard lets the first save through
     * and early dispose() calls do nothing.
     */
    private var projectSubscriber: Disposable = Disposables.disposed()
    private var locationSubscriber: Disposable = Disposables.disposed()
    private var saveSubscriber: Disposable = Disposables.disposed()
    private var reverseGeocodeSubscriber: Disposable = Disposables.disposed()

    val project: LiveData<LoadResult<ProjectUiModel>> = _project

    val radius: LiveData<RadiusUiModel> = _radius

    val focusedLocation: LiveData<LocationSearch> = _focusedLocation

    val messages: LiveData<String> = _messages

    val events: LiveData<Event<ViewEvent>> = _events

    /**
     * Counts 10 m increments above the 100 m base radius.
     */
    private var _radiusStep = 0

    val radiusStep: Int
        get() = _radiusStep

    /**
     * Kept only so the view can read it back; nothing else in the class uses it.
     */
    private var _zoom = 17f

    val zoom: Float
        get() = _zoom

    init {
        // Publishes the 100 m default so observers have a radius before any step or geofence load.
        updateRadiusLabel()
    }

    private fun buildSubmitParams(): GeofenceParameters {
        // Submitting before any location is focused throws, as does a missing projectId or radius
        // below; submit reports the throw as a failed save.
        val location = focusedLocation.value ?: throw NullPointerException("Focused location is null")
        // The mode is chosen by locationQuery: when it is set the result is EditParameters keyed
        // by that id, otherwise AddParameters for projectId.
        val params : GeofenceParameters = locationQuery?.let {
            EditParameters(
                it,
                projectId!!,
                location.premises,
                location.displayName,
                location.address,
                location.lat,
                location.long,
                radius.value!!.radius
            )
        } ?: AddParameters(
            projectId!!,
            location.premises,
            location.displayName,
            location.address,
            location.lat,
            location.long,
            radius.value!!.radius
        )
        return params
    }

    private fun updateRadiusLabel() {
        // 100 m base radius plus 10 m per step
        val radius = 100.0 + (10 * radiusStep)
        // For example, step 5 gives 150.0 and the label "150m". Digits are grouped for the default
        // locale, so step 100 gives "1,100m" in an English locale.
        val formattedRadius = NumberFormat.getNumberInstance(Locale.getDefault()).format(radius.roundToInt())
        _radius.setValue(RadiusUiModel(radius, formattedRadius + "m"))
    }

    private fun loadLocations(location: String) {
        // A failure is published on the project LiveData, so the project header shows the error
        // even though a location was being loaded.
        locationSubscriber = getLocationsUseCase.getGeofenceById(location)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
            { _project.setValue(LoadResult.Error(it)) },
            { geoFenceParams -> applyGeoFenceParams(geoFenceParams) })
        disposables.add(locationSubscriber)
    }

     private fun loadProject(id: String) {
        // Disposes the earlier request so that a slower result for a previous project cannot
        // overwrite the current one.
        projectSubscriber.dispose()
        projectSubscriber = getProjectUseCase.getProject(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
            { _project.setValue(LoadResult.Error(it)) },
            {
                publishProject(
                    projectName = it.name,
                    clientName = it.contactName,
                    clientColor = it.contactAvatarColour
                )
            })
        disposables.add(projectSubscriber)
    }

    private fun openProjectById(id: String) {
        projectId = id
        loadProject(id)
        _messages.setValue(appResources.getString(StringIds.add_location_message))
    }

    private fun openLocationById(id: String) {
        locationQuery = id
        loadLocations(id)
        _messages.setValue(appResources.getString(StringIds.modify_location_message))
    }

    /**
     * Sets projectId from the stored geofence, so edit mode needs no separate project load.
     */
    private fun applyGeoFenceParams(geoFence: GeoFenceParams) {
        projectId = geoFence.projectId
        publishProject(
            projectName = geoFence.projectName,
            clientName = geoFence.projectContactName,
            clientColor = geoFence.projectAvatarColor
        )
        _focusedLocation.setValue(
            LocationSearch(
                geoFence.shortAddress,
                geoFence.getLocationName(),
                geoFence.address,
                geoFence.latitude,
                geoFence.longitude
            )
        )
        // Inverts updateRadiusLabel: 150 m gives step 5. The conversion drops any fraction, so 155
        // m also gives step 5, and a radius below 100 m gives a negative step.
        setRadiusStep(((geoFence.radiusMetres - 100) / 10).toInt())
    }

    private fun publishProject(projectName: String, clientName: String, clientColor: String) {
        // Looks up the contact colour name through the resource provider, passing
        // default_avatar_color alongside it.
        val color: Int = resolveAvatarColor(clientColor)
        _project.setValue(
            LoadResult.Content(
                ProjectUiModel(
                    projectName = projectName,
                    clientName = clientName,
                    clientAvatarColor = color
                )
            )
        )
    }

    /**
     * Receives every save failure, including the exceptions buildSubmitParams throws for a missing
     * location, project or radius.
     */
    private fun showLimitError(error: Throwable) {
        Timber.e(error)
        analyticsTracker.track(AnalyticsEvent("location-view-reached-limit"))
        // Falls back to the error's description when it carries no message.
        _events.setValue(Event(ViewEvent.GeneralErrorEvent(error.message ?: error.toString())))
    }

    private fun showSaved() {
        analyticsTracker.track(AnalyticsEvent("location-saved"))
        _events.setValue(Event(ViewEvent.Saved))
    }

    private fun resolveAvatarColor(name: String): Int {
        return appResources.getColor(name, ColorResources.default_avatar_color)
    }

    /**
     * Resolves the position stored by onPositionPicked. Errors are ignored, and an empty result
     * (getOrNull returning null) clears the focused location.
     */
    fun reverseGeocodePending() {
        pendingPosition?.let {
            reverseGeocodeSubscriber = fetchAddressFromPosition.searchLocation(it.latitude,it.longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                {},
                { searchLocation -> _focusedLocation.setValue(searchLocation.getOrNull())}
            )
            disposables.add(reverseGeocodeSubscriber)
        }

    }

    /**
     * Snapshot for saving state, which restoreState reads back. It stores locationQuery as the
     * location id and the focused location as LocationSearchParams.
     */
    val selection: AddLocationState
        get() = AddLocationState(
            locationQuery,
            projectId,
            _focusedLocation.value?.let { LocationSearchParams.create(it) }
        )

    fun handleParams(params: AddLocationFragment.Params) {
        // Params of any other subtype leave the model unchanged.
        if (params is AddLocationFragment.Params.AddParams)
            openProjectById(params.projectId)
        else if (params is AddLocationFragment.Params.ModifyParams)
            openLocationById(params.locationId)
    }

    fun submit() {
        if (!saveSubscriber.isDisposed) return // don't double submit
        // defer runs buildSubmitParams at subscription, so its throws arrive as onError. The
        // observer becomes disposed once the save completes or fails, which lets a later submit
        // run again.
        saveSubscriber = Completable.defer { submitAddLocationUseCase.save(buildSubmitParams()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
            { showLimitError(it) },
            { showSaved() }
        )
        disposables.add(saveSubscriber)
    }

    fun onCameraMoved(lat: Double, long: Double) {
        val currentLocation = focusedLocation.value
        // If the new camera centre is still within placesService's radius of the focused location,
        // it is kept and no geocoding is done, so small pans cost nothing.
        if (currentLocation != null &&
            placesService.isWithinRadius(
                currentLocation.lat,
                currentLocation.long,
                lat,
                long
            )
        ) {
            return
        }
        // Cancels any in-flight lookup so that only the latest camera position sets the focused
        // location.
        reverseGeocodeSubscriber.dispose()
        reverseGeocodeSubscriber = fetchAddressFromPosition.searchLocation(lat, long)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
            {
                Timber.e(it)
                // On failure the raw coordinates become the text: lat 51.5 and long -0.1 produce
                // "51.5, -0.1" in the first and third fields, and the second field is empty.
                _focusedLocation.setValue(LocationSearch("$lat, $long", "", "$lat, $long", lat, long))
            },
            { searchResult ->
                _focusedLocation.setValue(
                    searchResult.getOrNull() ?: LocationSearch(
                        "$lat, $long",
                        "",
                        "$lat, $long",
                        lat,
                        long
                    )
                )
            })
        disposables.add(reverseGeocodeSubscriber)
    }

    fun onProjectSelected(selectedProject: ProjectSelection) {
        this.projectSubscriber.dispose()
        // locationQuery is left as it is, so in edit mode the existing geofence is saved under the
        // newly chosen project.
        this.projectId = selectedProject.projectId
        this.loadProject(selectedProject.projectId)
    }

    fun restoreState(state: AddLocationState?) {
        if (state == null) return

        // A location id takes precedence, because loading the geofence also restores its project.
        if (state.locationId != null) {
            openLocationById(state.locationId!!)
        } else if (state.projectId != null) {
            openProjectById(state.projectId!!)
        }
        // The saved location is set at once. In edit mode the asynchronous geofence load sets the
        // focused location again when it arrives.
        state.focusedLocation?.let {
            _focusedLocation.setValue(LocationSearch(it.displayName,it.premises,it.address,it.latLng.latitude,it.latLng.longitude))
        }
    }

    fun setFocusedLocation(locationSearch: LocationSearchParams) {
        _focusedLocation.setValue(LocationSearch(locationSearch.displayName,locationSearch.premises,locationSearch.address,locationSearch.latLng.latitude,locationSearch.latLng.longitude))
    }

    /**
     * Accepts any integer without a range check, and negative steps give radii below 100 m.
     */
    fun setRadiusStep(steps: Int) {
        this._radiusStep = steps
        updateRadiusLabel()
    }

    fun onPositionPicked(lat: Double, long: Double) {
        pendingPosition = LatLng(lat,long)
        // Geocodes immediately only when nothing is focused yet. Otherwise the position waits for
        // reverseGeocodePending, and an empty result leaves the focused location null.
        if(_focusedLocation.value == null) {
            reverseGeocodeSubscriber = fetchAddressFromPosition.searchLocation(lat,long)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                {},
                { _focusedLocation.setValue(it.getOrNull())}
            )

            disposables.add(reverseGeocodeSubscriber)
        }
    }

    fun setZoom(zoom: Float) {
        this._zoom = zoom
    }

    /**
     * Header data for the project, with the contact colour already resolved to a colour int by
     * resolveAvatarColor.
     */
    data class ProjectUiModel internal constructor(
        val projectName: String,
        val clientName: String,
        val clientAvatarColor: Int
    )

    /**
     * radius is the value in metres sent with submit, and radiusLabel is its locale-formatted text
     * with an "m" suffix.
     */
    data class RadiusUiModel internal constructor(val radius: Double, val radiusLabel: String)

    /**
     * One-off outcomes of submit: GeneralErrorEvent carries the failure text and Saved signals
     * success.
     */
    sealed class ViewEvent {
        data class GeneralErrorEvent(val message: String) : ViewEvent()
        object Saved : ViewEvent()
    }
}
