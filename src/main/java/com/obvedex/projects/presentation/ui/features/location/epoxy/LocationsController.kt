package com.obvedex.projects.presentation.ui.features.location.epoxy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.Drawables
import app.epoxy.models.ErrorModel
import app.epoxy.models.LoadingModel
import app.epoxy.models.LocationModel
import app.epoxy.models.LocationsFooterModel
import app.epoxy.models.StringIds
import billing.ApiError
import com.airbnb.epoxy.TypedEpoxyController
import common.BaseCallback
import loadresult.LoadResult
import location.LocationsViewData

/**
 * Epoxy controller that shows a list of location item list.
 */
internal class LocationsController(
    private val callback: LocationsCallback,
    lifecycleOwner: LifecycleOwner,
    locations: LiveData<LoadResult<List<LocationsViewData.Item>>>
) : TypedEpoxyController<LoadResult<List<LocationsViewData.Item>>>() {

    /**
     * Creates a new observer to update the data for epoxy model when it changes.
     */
    private val observer = Observer<LoadResult<List<LocationsViewData.Item>>> { setData(it) }

    /**
     * Each emission goes to setData, which rebuilds the models. The observation follows
     * lifecycleOwner and stops when it is destroyed.
     */
    init {
        /* Observe for model changes. */
        locations.observe(lifecycleOwner, observer)
    }

    /**
     * Displays the content state of the epoxy model.
     *
     * @param list The location list data from data providers.
     */
    private fun bindContent(list: List<LocationsViewData.Item>) {
        list.forEach { bindLocationItem(it) }
        // The footer is added after the items, so it is always last. An empty list still gets a
        // footer with a count of 0.
        bindFooter(list.size)
    }

    /**
     * Displays the content error state of the epoxy model.
     *
     * @param error The error from data providers.
     */
    private fun bindError(error: Throwable) {
        // Only ApiError.OfflineError gets the offline texts. Any other Throwable gets the generic
        // ones.
        if (error is ApiError.OfflineError) {
            bindError(
                StringIds.offline_error_title,
                StringIds.offline_error_message,
                Drawables.ic_error
            )
        } else {
            bindError(
                StringIds.generic_error_title,
                StringIds.generic_error_message,
                Drawables.ic_error
            )
        }
    }

    /**
     * Displays the footer below the location list.
     *
     * @param count The location count;
     */
    private fun bindFooter(count: Int) {
        LocationsFooterModel().apply {
            id("_footer")
            // The footer shows 100 minus the item count: 37 locations give 63. More than 100 items
            // gives a negative number.
            setLocationsCount(100 - count)
        }.addTo(this)
    }

    /**
     * Displays the content initial loading state of the epoxy model.
     */
    private fun bindLoading() {
        LoadingModel().apply {
            id("_loading")
        }.addTo(this)
    }

    /**
     * Displays the content list of a location item.
     *
     * @param location The [LocationsViewData.Item] data from data providers.
     */
    private fun bindLocationItem(location: LocationsViewData.Item) {
        LocationModel().apply {
            id(location.location.id)
            setLocationName(location.location.name)
            setLatitude(location.location.latitude)
            setLongitude(location.location.longitude)
            setAddress(location.location.address)
            setIsUsed(location.isUsed)
            // Each lambda captures its own item's id, so callbacks report the location of the row
            // that was tapped or toggled.
            setClickListener { callback.onLocationClicked(location.location.id) }
            setIsLocationUsedListener { _, isChecked ->
                callback.onLocationChecked(location.location.id, isChecked)
            }
        }.addTo(this)
    }

    override fun buildModels(data: LoadResult<List<LocationsViewData.Item>>) {
        // Only Content shows items. Idle and any state not matched here fall back to the loading
        // row.
        when (data) {
            is LoadResult.Idle -> bindLoading()
            is LoadResult.Error -> bindError(data.cause)
            is LoadResult.Content -> bindContent(data.content)
            else -> bindLoading()
        }
    }

    /**
     * Displays the content error state of the epoxy model.
     *
     * @param primaryTextRes The primary text string resource.
     * @param secondaryTextRes The secondary text string resource.
     * @param drawableRes The drawable that is used to indicate error.
     */
    private fun bindError(primaryTextRes: Int, secondaryTextRes: Int, drawableRes: Int) {
        ErrorModel().apply {
            id("_error")
            setPrimaryTextRes(primaryTextRes)
            setSecondaryTextRes(secondaryTextRes)
            setDrawableRes(drawableRes)
            // Both error variants share this retry action on tapping the error row.
            setClickListener { callback.onRetryClicked() }
        }.addTo(this)
    }

    /**
     * Callback is invoked when certain actions from the main fragment.
     */
    internal interface LocationsCallback : BaseCallback {

        /**
         * Called when the user clicks on the location list item.
         *
         * @param locationId The id of the location item.
         */
        fun onLocationClicked(locationId: String)

        /**
         * Called when the user checks on the location list item.
         *
         * @param locationId The id of the location item.
         */
        fun onLocationChecked(locationId: String, isChecked: Boolean)

    }

}
