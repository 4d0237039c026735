/*
 * Renders a project's location-details screen as an Epoxy list driven by a LiveData of LoadResult
 * values. The controller subscribes in its initializer, and every emission goes through setData
 * into buildModels, which picks the content, loading or error layout. Content is added in a fixed
 * order: a project row, then the location row, then the suggested time entries grouped under date
 * headers with the newest first. Taps on the location switch, the suggestion buttons and the error
 * view are all passed out through ProjectLocationDetailsCallback, which the host implements.
 */
package com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.epoxy

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.datetime.formatDurationBetween
import app.datetime.formatTime
import app.time.DateLabelFormatter.formatDateLabel
import app.epoxy.models.ErrorModel
import app.epoxy.models.LoadingModel
import app.epoxy.models.ProjectBindingModel
import app.epoxy.models.SuggestedTimeEntryHeaderModel
import billing.ApiError
import com.airbnb.epoxy.TypedEpoxyController
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel.LocationDetailsUiModel
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel.ProjectLocationDetailsUiModel
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel
import loadresult.LoadResult
import org.threeten.bp.LocalDate
import platform.ResourceProvider
import common.RetryCallback
import app.Drawables
import ui.StringIds
import ui.SuggestedTimeEntryModel_
import ui.map.ProjectLocationDetailsModel

class ProjectLocationDetailsController(
    private val callback: ProjectLocationDetailsCallback,
    private val appResources: ResourceProvider,
    lifecycleOwner: LifecycleOwner,
    dataModel: LiveData<LoadResult<LocationDetailsUiModel>>
) : TypedEpoxyController<LoadResult<LocationDetailsUiModel>>() {

    /**
     * Each emitted value goes to setData, which makes Epoxy call buildModels again with that
     * value.
     */
    private val observer = Observer<LoadResult<LocationDetailsUiModel>> { setData(it) }

    init {
        // Bound to lifecycleOwner, so LiveData only delivers while that owner is active and drops
        // the observer when it is destroyed.
        dataModel.observe(lifecycleOwner, observer)
    }

    override fun buildModels(data: LoadResult<LocationDetailsUiModel>) {
        // Idle and Loading both show the same spinner, so the screen never stays blank before the
        // first result.
        when (data) {
            is LoadResult.Content -> bindContent(data.content)
            is LoadResult.Idle -> bindLoading()
            is LoadResult.Error -> bindError(data.cause)
            is LoadResult.Loading -> bindLoading()
        }
    }

    private fun bindContent(model: LocationDetailsUiModel) {
        // Models show in the order they are added, so the project row always sits above the
        // location row and the suggestions.
        bindProject(model.projectLocationDetails)
        bindLocation(
            model.projectLocationDetails,
            hasSuggestions = model.suggestedTimeEntries.isNotEmpty()
        )

        bindSuggestedTimeEntries(model.suggestedTimeEntries)
    }

    private fun bindError(e: Throwable) {
        // Only ApiError.OfflineError gets its own texts; any other Throwable falls back to the
        // generic error texts, and both use the same icon.
        if (e is ApiError.OfflineError) bindError(StringIds.offlineErrorTitle, StringIds.offlineErrorMessage, Drawables.ic_error)
        else bindError(StringIds.errorTitle, StringIds.errorMessage, Drawables.ic_error)
    }

    private fun bindHeader(date: LocalDate) {
        SuggestedTimeEntryHeaderModel().apply {
            // The date's string form is the model id, and groupBy gives exactly one header per
            // date, so header ids never repeat within one build.
            id(date.toString())
            date(formatDateLabel(date, appResources))
        }.addTo(this)
    }

    private fun bindLoading() {
        LoadingModel().apply {
            // A fixed id is enough here because a loading build adds no other model.
            id("_loading")
        }.addTo(this)
    }

    private fun bindLocation(
        details: ProjectLocationDetailsUiModel,
        hasSuggestions: Boolean
    ) {
        ProjectLocationDetailsModel()
            .setSubtitle("_projectLocationDetails")
            .setLocationUsed(details.isUsed)
            .setAddress(details.locationAddress)
            .setRadius2(details.radius)
            .setLatitude2(details.location.latitude)
            .setLongitude2(details.location.longitude)
            .setLocationUsedListener { _, checked ->
                callback.onLocationUsedChanged(checked)
            }
            .setBottomShadowVisible(hasSuggestions)
            .addTo(this)
    }

    private fun bindProject(details: ProjectLocationDetailsUiModel) {
        ProjectBindingModel()
            .id("_project")
            .setClientName(details.clientName)
            .setAvatarColor(details.clientAvatarColor)
            .setProjectName(details.projectName)
            .addTo(this)
    }

    private fun bindSuggestedTimeEntries(entries: List<SuggestedTimeEntriesUiModel>) {
        // Sorting before groupBy matters because groupBy keeps keys in first-seen order and each
        // group's items in list order. For example, entries at 18:00 and 09:00 today and 20:00
        // yesterday produce today's header, 18:00, 09:00, then yesterday's header and 20:00.
        entries.sortedByDescending { it.startTime }
            .groupBy { it.startTime.toLocalDate() }
            .forEach { (localDate: LocalDate, uiModels: List<SuggestedTimeEntriesUiModel>) ->
                bindHeader(localDate)
                uiModels.forEach { bindSuggestedTimeEntry(it) }
            }
    }

    private fun bindSuggestedTimeEntry(suggestedTimeEntry: SuggestedTimeEntriesUiModel) {
        SuggestedTimeEntryModel_().apply {
            // Epoxy needs unique ids, so an entry is identified only by its location name followed
            // by its start time.
            id(suggestedTimeEntry.locationName + suggestedTimeEntry.startTime)
            locationName(suggestedTimeEntry.locationName)
            projectName(suggestedTimeEntry.projectName)
            startTime(formatTime(suggestedTimeEntry.startTime.toLocalTime()))
            // End time and duration are set only for a CompletedTransition; for any other
            // transition those fields are not set.
            if (suggestedTimeEntry.transition is CompletedTransition) {
                endTime(formatTime(suggestedTimeEntry.endTime.toLocalTime()))
                duration(formatDurationBetween(suggestedTimeEntry.startTime, suggestedTimeEntry.endTime))
            }
            onDiscardClick { _ ->
                callback.onDiscard(suggestedTimeEntry)
            }
            onReviewClick { _ ->
                callback.onReview(suggestedTimeEntry)
            }
        }.addTo(this)
    }

    private fun bindError(
        @StringRes title: Int, @StringRes message: Int,
        @DrawableRes drawableRes: Int
    ) {
        ErrorModel().apply {
            id("_error")
            setPrimaryTextRes(title)
            setSecondaryTextRes(message)
            setDrawableRes(drawableRes)
            // Tapping the error view calls onRetry, which the callback inherits from
            // RetryCallback.
            setClickListener { _ -> callback.onRetry() }
        }.addTo(this)
    }

    /**
     * The host implements this to react to the location switch and to the discard and review
     * buttons on each suggestion.
     */
    interface ProjectLocationDetailsCallback : RetryCallback {
        fun onLocationUsedChanged(isUsed: Boolean)
        fun onDiscard(model: SuggestedTimeEntriesUiModel)
        fun onReview(model: SuggestedTimeEntriesUiModel)
    }
}
