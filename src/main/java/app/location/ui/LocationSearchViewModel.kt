/*
 * Drives a location search screen: it looks up a location for the stored coordinates, fetches
 * place predictions for typed text and resolves a chosen prediction, publishing each outcome
 * through two LiveData streams as LoadResult content or error. setCurrentPosition must come first,
 * since fetchAddress does nothing until a position is set. Only the coordinate lookup uses Rx and
 * is tracked for disposal, while the places calls are callback-based and post straight to
 * LiveData.
 */
package app.location.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.location.search.LocationSearchParams
import loadresult.LoadResult
import app.model.LatLng2
import app.projects3.LocationSearchFetcher
import io.reactivex.rxkotlin.subscribeBy
import base.BaseViewModel
import com.obvedex.projects.infrastructure.data.model.location.LocationPrediction
import com.obvedex.projects.infrastructure.data.model.location.LocationSearch
import com.obvedex.projects.infrastructure.data.model.location.PlacesRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import platform.LocationService

class LocationSearchViewModel(
    private val fetchAddressFromPosition: LocationSearchFetcher,
    private val placesService: LocationService
) : BaseViewModel() {
    private val _searchResult = MutableLiveData<LoadResult<LocationSearchParams>>()
    private val _predictions = MutableLiveData<LoadResult<List<LocationPrediction>>>()

    /**
     * Starts already disposed so the first fetchAddress can call dispose() without a null check;
     * each call then replaces it with the newest subscription.
     */
    private var disposable: Disposable = Disposables.disposed()
    private var currentPosition: LatLng2? = null

    val searchResult: LiveData<LoadResult<LocationSearchParams>> = _searchResult

    val predictions: LiveData<LoadResult<List<LocationPrediction>>> = _predictions

    private fun postSearch(search: LocationSearch) {
        _searchResult.postValue(LoadResult.Content(LocationSearchParams.create(search)))
    }

    fun fetchAddress() {
        val position = currentPosition ?: return
        // Cancels any earlier lookup still running so that an older result cannot overwrite a
        // newer one.
        disposable.dispose()
        val observable = fetchAddressFromPosition.searchLocation(position.latitude, position.longitude).observeOn(AndroidSchedulers.mainThread())
        // A success whose getOrNull() is null posts nothing, leaving the previous search result
        // unchanged; errors post LoadResult.Error.
        disposable = observable.subscribeBy(
            onError = {
                _searchResult.postValue(LoadResult.Error(it))
            },
            onSuccess = {
                it.getOrNull()?.let { search ->
                    postSearch(search)
                }
            }
        )
        disposables.add(disposable)
    }

    /**
     * Looks up the selected prediction's place and posts it as the search result.
     */
    fun selectPrediction(prediction: LocationPrediction?) {
        placesService.searchPlaces(prediction!!.placeId, { place ->
            postSearch(place)
        }) {
            _searchResult.postValue(LoadResult.Error(it))
        }
    }

    /**
     * Queries place predictions for a partial address.
     */
    fun searchPlaces(query: String?) {
        val q = query?.trim().orEmpty()
        // Without a stored position the request goes out with 0.0 for both coordinates; a null
        // query becomes an empty string.
        val request = PlacesRequest(currentPosition?.latitude ?: 0.0, currentPosition?.longitude ?: 0.0, q)
        placesService.getPlacePredictions(request, { predictions ->
            _predictions.postValue(LoadResult.Content(predictions))
        }) {
            _predictions.postValue(LoadResult.Error(it))
        }
    }

    /**
     * Ignores the call unless both values are non-null, so any earlier position is kept.
     */
    fun setCurrentPosition(latitude: Double?, longitude: Double?) {
        if (latitude != null && longitude != null) {
            currentPosition = LatLng2(latitude, longitude)
        }
    }
}
