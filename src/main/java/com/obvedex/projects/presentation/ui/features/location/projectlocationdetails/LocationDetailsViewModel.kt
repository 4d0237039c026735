/*
 * Drives a location details screen: it loads one geofence by id, combines it with that location's
 * suggested time entries into a single UI model, and publishes it as a LoadResult through
 * LiveData. setLocationId must run before any other action, because every call reads the lateinit
 * locationId. User actions (delete, edit, mark used, review or record a transition) reach the
 * screen as one-shot Event values, and every failed write becomes the same Failed event. Each
 * subscription delivers on the main thread and is added to the inherited disposables container.
 */
package com.obvedex.projects.presentation.ui.features.location.projectlocationdetails

import io.reactivex.Flowable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import com.obvedex.projects.infrastructure.data.model.location.getLocationName
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.Serializable
import loadresult.LoadResult
import loadresult.contentOrNull
import app.location2.LocationTimeHelper
import app.model.LatLng2
import app.model.SuggestedTimeEntry
import org.threeten.bp.Duration
import platform.ResourceProvider
import app.support.ErrorMapper
import app.support.Event
import resources.ColorResources
import app.timeentry.params.AddTimeEntryParams
import app.projects3.GeofenceListUseCase
import app.projects3.GeofenceTransitionWriter
import app.projects3.GeofenceUseCase
import app.projects3.RemoveGeofenceUseCase
import app.projects3.SuggestedEntriesUseCase
import io.reactivex.rxkotlin.subscribeBy

class LocationDetailsViewModel(
  private val getLocations: GeofenceListUseCase,
  private val getSuggestedTimeEntries: SuggestedEntriesUseCase,
  private val setProjectLocationUsed: GeofenceUseCase,
  private val deleteLocationDetails: RemoveGeofenceUseCase,
  private val discardSuggestedTimeEntry: GeofenceTransitionWriter,
  private val appResources: ResourceProvider,
) : BaseViewModel() {

  /**
   * One-shot navigation outcomes, wrapped in Event so each is handled once.
   */
  sealed class NavigationEvent {
    /**
     * Carries the suggestion's transition so the caller can later pass it back to onTransition,
     * which removes the matching entry from the list.
     */
    data class ReviewSuggestedTimeEntry(
      val addTimeEntryParams: AddTimeEntryParams,
      val transitionToRemove: Serializable,
    ) : NavigationEvent()

    object LocationDeleted : NavigationEvent()
    data class Edit(val locationId: String) : NavigationEvent()
    object Failed : NavigationEvent()
  }

  data class LocationDetailsUiModel(
    val projectLocationDetails: ProjectLocationDetailsUiModel,
    val suggestedTimeEntries: List<SuggestedTimeEntriesUiModel>,
  )

  data class ProjectLocationDetailsUiModel(
    val projectName: String,
    val clientName: String,
    val clientAvatarColor: Int,
    val locationAddress: String,
    val locationName: String,
    val radius: Double,
    val location: LatLng2,
    val isUsed: Boolean,
  )

  /**
   * Runs a full reload with the loading state, which throws UninitializedPropertyAccessException
   * if setLocationId has not yet been called.
   */
  fun onLoadData() {
    reloadDetails()
  }

  private lateinit var locationId: String

  /**
   * Holds Idle while loading, then Content or Error from the latest fetch.
   */
  private val detailsState = MutableLiveData<LoadResult<LocationDetailsUiModel>>()
  private val locationName = MutableLiveData<String>()

  private val navigationEvents = MutableLiveData<Event<NavigationEvent>>()
  /**
   * Starts as an already-disposed instance, so fetchDetails can call dispose() on the first load
   * without a null check.
   */
  private var loadDisposable: Disposable = Disposables.disposed()
  private var setUsedDisposable: Disposable = Disposables.disposed()
  private var deleteDisposable: Disposable = Disposables.disposed()

  fun getNavigationEvents(): LiveData<Event<NavigationEvent>> = navigationEvents

  fun getLocationName(): LiveData<String> = locationName
  fun getDetailsState(): LiveData<LoadResult<LocationDetailsUiModel>> = detailsState

  fun setLocationId(locationId: String) {
    this.locationId = locationId
    reloadDetails()
  }

  fun editLocation() {
    navigationEvents.value = Event(NavigationEvent.Edit(locationId))
  }

  fun deleteLocation() {
    // The screen learns of success only through LocationDeleted on completion; an error emits
    // Failed, and detailsState is left unchanged.
    deleteDisposable = deleteLocationDetails.removeGeofence(locationId)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = ::emitFailure,
        onComplete = { navigationEvents.value = Event(NavigationEvent.LocationDeleted) },
      )
    disposables.add(deleteDisposable)
  }

  fun onTransition(transition: Serializable) {
    // Only TransitionEvent and CompletedTransition are accepted; any other type throws before
    // anything is written.
    val completable = when (transition) {
      is TransitionEvent -> {
        discardSuggestedTimeEntry.recordEnter(transition)
      }

      is CompletedTransition -> {
        discardSuggestedTimeEntry.recordCompleted(transition)
      }

      else -> throw UnsupportedOperationException("Unknown transition")
    }
    // The entry is dropped from the list only after the write completes, so a failed write leaves
    // it on screen. A failed write emits the Failed event.
    val disposable = completable.observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onError = ::emitFailure, onComplete = {
        removeSuggestedTimeEntry(transition)
      })
    disposables.add(disposable)
  }

  // Suggested time entries
  fun reviewSuggestedTimeEntry(suggestedTimeEntry: SuggestedTimeEntriesUiModel) {
    navigationEvents.value = Event(
      NavigationEvent.ReviewSuggestedTimeEntry(
        toAddTimeEntryParams(suggestedTimeEntry),
        transitionToRemove = suggestedTimeEntry.transition,
      ),
    )
  }

  /**
   * Example: start 09:15 and end 10:45 on the same day give date from the start, time = 90,
   * startHours 9, startMinutes 15, endHours 10, endMinutes 45. toMinutes truncates partial
   * minutes, and an end before the start yields a negative time.
   */
  private fun toAddTimeEntryParams(suggestedTimeEntry: SuggestedTimeEntriesUiModel): AddTimeEntryParams {
    return AddTimeEntryParams(
      projectId = suggestedTimeEntry.projectId,
      date = suggestedTimeEntry.startTime.toLocalDate(),
      null,
      null,
      time = Duration.between(suggestedTimeEntry.startTime, suggestedTimeEntry.endTime)
        .toMinutes().toInt(),
      startHours = suggestedTimeEntry.startTime.hour,
      startMinutes = suggestedTimeEntry.startTime.minute,
      endHours = suggestedTimeEntry.endTime.hour,
      endMinutes = suggestedTimeEntry.endTime.minute,
      null,
    )
  }

  /**
   * Also updates the title LiveData, so the name follows every content update, including local
   * removals.
   */
  private fun showDetails(details: LocationDetailsUiModel) {
    detailsState.value = LoadResult.Content(details)
    locationName.value = details.projectLocationDetails.locationName
  }

  private fun showDetailsError(e: Throwable) {
    detailsState.value = LoadResult.Error(ErrorMapper.toFailure(e))
  }

  /**
   * Idle doubles as the loading state shown before each full reload.
   */
  private fun showLoading() {
    detailsState.value = LoadResult.Idle
  }

  private fun reloadDetails() {
    showLoading()
    fetchDetails()
  }

  private fun fetchDetails() {
    // Dropping the previous subscription ensures only the newest stream writes to detailsState, so
    // a stale load cannot overwrite a fresh one.
    loadDisposable.dispose()
    val projectSingle = getLocations.getGeofenceById(locationId).toFlowable()

    // combineLatest emits nothing until both sources have emitted once; after that, each new
    // emission from either source is mapped with the latest value of the other.
    val mappedObservable = Flowable.combineLatest(
      projectSingle,
      getSuggestedTimeEntries.getSuggestedEntries(SuggestedEntriesUseCase.Params.byLocationId(locationId)),
      ::mapToDetailsUiModel,
    ).observeOn(AndroidSchedulers.mainThread())

    // An error from either source replaces the content with an Error state and ends the stream, so
    // no further updates arrive until the next fetch.
    loadDisposable = mappedObservable.subscribeBy(onError = ::showDetailsError, onNext = {
      showDetails(it)
    })
    disposables.add(loadDisposable)
  }

  private fun mapToDetailsUiModel(
    locationDetails: GeoFenceParams,
    suggestedTimeEntries: List<SuggestedTimeEntry>,
  ): LocationDetailsUiModel {
    val locationName = locationDetails.getLocationName()

    // The transition produced for each suggestion is the value that removeSuggestedTimeEntry later
    // matches by equality.
    return LocationDetailsUiModel(
      ProjectLocationDetailsUiModel(
        projectName = locationDetails.projectName,
        clientName = locationDetails.projectContactName,
        clientAvatarColor = resolveAvatarColor(locationDetails.projectAvatarColor),
        locationAddress = locationDetails.address,
        locationName = locationName,
        radius = locationDetails.radiusMetres,
        location = LatLng2(
          latitude = locationDetails.latitude,
          longitude = locationDetails.longitude,
        ),
        isUsed = locationDetails.isUsed,
      ),
      suggestedTimeEntries.map { suggestedTimeEntry ->
        SuggestedTimeEntriesUiModel(
          locationName = LocationTimeHelper.getDisplayLocation(suggestedTimeEntry.location),
          projectName = suggestedTimeEntry.projectName,
          startTime = LocationTimeHelper.getSuggestedTimeRange(suggestedTimeEntry),
          endTime = LocationTimeHelper.getCompletedTransitionTime(suggestedTimeEntry.completedTransition),
          transition = LocationTimeHelper.getSuggestedTime(suggestedTimeEntry),
          projectId = suggestedTimeEntry.projectId,
        )
      },
    )
  }

  fun updateLocationUsed(isUsed: Boolean) {
    // On success it re-fetches without calling showLoading, so the current content stays visible
    // until fresh data replaces it.
    setUsedDisposable =
      setProjectLocationUsed.getGeofence(locationId, isUsed)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
          onError = ::emitFailure,
          onSuccess = { fetchDetails() },
        )
    disposables.add(setUsedDisposable)
  }

  private fun removeSuggestedTimeEntry(transition: Serializable) {
    // Does nothing unless the current state is Content, for example while loading or after an
    // error.
    detailsState.value?.contentOrNull()?.let {
      val suggestedTimeEntries = it.suggestedTimeEntries.toMutableList()
      // Only the first entry whose transition is equal (==) is removed. If none matches, the
      // unchanged list is posted again. Example: three entries with one match leave two.
      val suggestedTimeEntryToRemove = suggestedTimeEntries.firstOrNull { item ->
        item.transition == transition
      }
      suggestedTimeEntryToRemove?.let {
        suggestedTimeEntries.remove(it)
      }
      showDetails(it.copy(suggestedTimeEntries = suggestedTimeEntries))
    }
  }

  /**
   * Falls back to the default avatar colour when the resource provider cannot resolve the avatar color
   * string.
   */
  private fun resolveAvatarColor(avatarColor: String): Int =
    appResources.getColor(avatarColor, ColorResources.default_avatar_color)

  /**
   * The throwable is ignored; every failure maps to the same Failed event, and no detail reaches
   * the screen.
   */
  private fun emitFailure(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
    navigationEvents.value = Event(NavigationEvent.Failed)
  }
}
