/*
 * Maps loaded geofences to list rows and posts them as a LoadResult; a switch change goes through
 * the second use case and then reloads. All subscriptions share one CompositeDisposable, which is
 * disposed when the model is cleared.
 */
package location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.projects3.GeofenceListUseCase
import app.projects3.GeofenceUseCase
import base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import loadresult.LoadResult

/**
 * All of the user's stored locations; a location's "used" switch registers or removes its
 * geofence.
 */
class LocationsViewModel(
    private val getAllLocations: GeofenceListUseCase,
    private val setLocationUsed: GeofenceUseCase,
) : BaseViewModel() {
    private val subscriptions = CompositeDisposable()
    private val _locations = MutableLiveData<LoadResult<List<LocationsViewData.Item>>>(LoadResult.Idle)

    val locations: LiveData<LoadResult<List<LocationsViewData.Item>>> = _locations

    fun loadLocations() {
        // postValue works from any thread, and no scheduler is chosen here; values posted before
        // the main thread runs are merged, so observers may see only the last.
        _locations.postValue(LoadResult.Idle)
        subscriptions.add(
            getAllLocations.getAllGeofences()
                .map { geofences -> geofences.map(LocationsViewData.Item::from) }
                .subscribe(
                    { _locations.postValue(LoadResult.Content(it)) },
                    { _locations.postValue(LoadResult.Error(it)) }
                )
        )
    }

    /**
     * A failure replaces the whole list with an Error rather than restoring the one row.
     */
    fun setUsed(locationId: String, isUsed: Boolean) {
        subscriptions.add(
            setLocationUsed.getGeofence(locationId, isUsed)
                .subscribe({ loadLocations() }, { _locations.postValue(LoadResult.Error(it)) })
        )
    }

    override fun onCleared() {
        subscriptions.dispose()
        super.onCleared()
    }
}
