/*
 * Loads a project's geofences, converts each one to a ProjectLocation, and publishes the outcome
 * as a LoadResult LiveData that is set to Idle first and then to Content or Error.
 */
package app.projects.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.projects3.ProjectGeofencesUseCase
import app.support.ErrorMapper
import base.BaseViewModel
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import loadresult.LoadResult
import location.ProjectLocation

class ProjectLocationListViewModel(
  private val getCurrentProjectLocations: ProjectGeofencesUseCase,
) : BaseViewModel() {
  private var projectId: String? = null
  private val locations: MutableLiveData<LoadResult<List<ProjectLocation>>> = MutableLiveData()
  /**
   * Starts out disposed so the field holds a valid Disposable before the first load.
   */
  private var disposable: Disposable = Disposables.disposed()

  fun getLocations(): LiveData<LoadResult<List<ProjectLocation>>> = locations

  fun loadLocations(projectId: String) {
    this.projectId = projectId
    postLoading()
    // The conversion runs on the io scheduler and the result arrives on the main thread; all three
    // posters use postValue, so they work from any thread.
    disposable = getCurrentProjectLocations
        .getGeofences(projectId)
        .observeOn(Schedulers.io())
        .map { items: List<GeoFenceParams> -> items.map { ProjectLocation.from(it) } }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
          onError = { postError(it) },
          onSuccess = { postLocations(it) },
        )
    // Added to the inherited disposables container as well as kept in the field.
    disposables.add(disposable)
  }

  private fun postLocations(locations: List<ProjectLocation>) {
    this.locations.postValue(LoadResult.Content(locations))
  }

  private fun postError(throwable: Throwable) {
    locations.postValue(LoadResult.Error(ErrorMapper.toFailure(throwable)))
  }

  private fun postLoading() {
    locations.postValue(LoadResult.Idle)
  }
}
