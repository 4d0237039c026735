/*
 * Renders a list of project locations as Epoxy models from a LiveData of load results. The
 * constructor subscribes to the LiveData, and each emission goes through setData, which makes
 * Epoxy call buildModels. Idle and Loading both show a single loading row, and Error shows a
 * single error row. Content shows one row per location, or a single "no items" row when the list
 * is empty. Tapping a location row passes that location's id to the callback.
 */
package com.obvedex.projects.presentation.ui.features.location.projectlocation.epoxy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.epoxy.TypedEpoxyController
import loadresult.LoadResult
import location.ProjectLocation
import app.epoxy.models.ErrorModel
import app.epoxy.models.LoadingModel
import app.epoxy.models.LocationModel
import app.epoxy.models.NoItemsBindingModel
import ui.StringIds

class ProjectLocationsController constructor(
    private val callback: LocationClickListener,
    lifecycleOwner: LifecycleOwner,
    dataModel: LiveData<LoadResult<List<ProjectLocation>>>
) : TypedEpoxyController<LoadResult<List<ProjectLocation>>>() {

    /**
     * Each emitted load result replaces the controller's data, and setData schedules a rebuild of
     * all models from that one value.
     */
    private val observer = Observer<LoadResult<List<ProjectLocation>>> { setData(it) }

    init {
        // Observation is bound to the given lifecycle owner, so updates stop once that owner is
        // destroyed.
        dataModel.observe(lifecycleOwner, observer)
    }

    interface LocationClickListener {
        fun onLocationClick(locationId: String)
    }

    override fun buildModels(data: LoadResult<List<ProjectLocation>>) {
        when (data) {
            is LoadResult.Idle -> bindLoading()
            is LoadResult.Content -> bindContent(data.content)
            is LoadResult.Error -> bindError(data.cause)
            is LoadResult.Loading -> bindLoading()
        }
    }

    private fun bindContent(content: List<ProjectLocation>) {
        if (content.isEmpty()) {
            bindNoItems()
        } else {
            // Location rows appear in the same order as the list.
            content.forEach(this::bindLocationItem)
        }
    }

    private fun bindError(throwable: Throwable?) = ErrorModel().apply {
        // A fixed id is enough here because each build adds at most one error, loading or empty
        // row.
        id("_error")
        setPrimaryTextRes(StringIds.errorTitle)
        setSecondaryTextRes(StringIds.errorMessage)
    }.addTo(this)

    private fun bindLoading() = LoadingModel().apply {
        id("_loading")
    }.addTo(this)

    private fun bindNoItems() = NoItemsBindingModel().apply {
        id("_noItems")
        setTextRes(StringIds.noLocations)
    }.addTo(this)

    private fun bindLocationItem(location: ProjectLocation) = LocationModel().apply {
        // Epoxy matches rows between builds by id, so each location's own id is used and its row
        // keeps its identity when the list changes.
        id(location.id)
        setLocationName(location.name)
        setLatitude(location.lat)
        setLongitude(location.`long`)
        setAddress(location.address)
        setClickListener { _ -> callback.onLocationClick(location.id) }
    }.addTo(this)
}
