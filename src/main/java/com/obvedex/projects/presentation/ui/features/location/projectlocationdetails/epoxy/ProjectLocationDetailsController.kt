package com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.epoxy

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.datetime.formatDurationBetween
import app.datetime.formatTime
import app.time.formatDateLabel
import billing.ApiError
import com.airbnb.epoxy.TypedEpoxyController
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel.LocationDetailsUiModel
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel.ProjectLocationDetailsUiModel
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel
import loadresult.LoadResult
import org.threeten.bp.LocalDate
import platform.ResourceProvider
import retry.RetryCallback
import ui.Colors
import ui.DateHeaderModel_
import ui.ErrorModel_
import ui.LoadingModel_
import ui.ProjectModel_
import ui.StringIds
import ui.SuggestedTimeEntryModel_
import ui.map.ProjectLocationDetailsModel_

class ProjectLocationDetailsController(
    private val callback: ProjectLocationDetailsCallback,
    private val appResources: ResourceProvider,
    lifecycleOwner: LifecycleOwner,
    dataModel: LiveData<LoadResult<LocationDetailsUiModel>>
) : TypedEpoxyController<LoadResult<LocationDetailsUiModel>>() {

    /**
     * Every emission from the observed LiveData replaces the whole list; setData triggers a
     * rebuild through buildModels.
     */
    private val observer = Observer<LoadResult<LocationDetailsUiModel>> { setData(it) }

    init {
        // Observation is tied to the owner's lifecycle, so updates stop once it is destroyed and
        // no manual removal is needed.
        dataModel.observe(lifecycleOwner, observer)
    }

    override fun buildModels(data: LoadResult<LocationDetailsUiModel>) {
        when (data) {
            is LoadResult.Content -> bindContent(data.content)
            is LoadResult.Idle -> bindLoading()
            is LoadResult.Error -> bindError(data.cause)
        }
    }

    private fun bindContent(model: LocationDetailsUiModel) {
        bindProject(model.projectLocationDetails)
        // The map card only needs to know whether any suggestions exist, not their contents.
        bindLocation(
            model.projectLocationDetails,
            hasSuggestions = model.suggestedTimeEntries.isNotEmpty()
        )

        bindSuggestedTimeEntries(model.suggestedTimeEntries)
    }

    private fun bindError(e: Throwable) {
        // Offline failures get their own title and message; every other error falls back to the
        // generic pair, with the same color either way.
        if (e is ApiError.OfflineError) bindError(StringIds.offlineErrorTitle, StringIds.offlineErrorMessage, Colors.errorColor)
        else bindError(StringIds.errorTitle, StringIds.errorMessage, Colors.errorColor)
    }

    private fun bindHeader(date: LocalDate) {
        DateHeaderModel_().apply {
            // One header per day; the ISO date string keeps header ids unique because grouping
            // yields each date once.
            id(date.toString())
            title(formatDateLabel(date, appResources))
        }.addTo(this)
    }

    private fun bindLoading() {
        LoadingModel_().apply {
            id("_loading")
        }.addTo(this)
    }

    private fun bindLocation(
        details: ProjectLocationDetailsUiModel,
        hasSuggestions: Boolean
    ) {
        ProjectLocationDetailsModel_()
            .id("_projectLocationDetails")
            .isUsed(details.isUsed)
            .locationAddress(details.locationAddress)
            .radius(details.radius)
            .latitude(details.location.first)
            .longitude(details.location.second)
            .onCheckedChange { _, checked ->
                callback.onLocationUsedChanged(checked)
            }
            .hasSuggestions(hasSuggestions)
            .addTo(this)
    }

    private fun bindProject(details: ProjectLocationDetailsUiModel) {
        ProjectModel_()
            .id("_project")
            .clientName(details.clientName)
            .clientAvatarColor(details.clientAvatarColor)
            .projectName(details.projectName)
            .addTo(this)
    }

    private fun bindSuggestedTimeEntries(entries: List<SuggestedTimeEntriesUiModel>) {
        // Entries are sorted newest first before grouping; groupBy keeps first-seen order, so day
        // headers also run newest first and entries stay newest first within each day.
        entries.sortedByDescending { it.startTime }
            .groupBy { it.startTime.toLocalDate() }
            .forEach { (localDate: LocalDate, uiModels: List<SuggestedTimeEntriesUiModel>) ->
                bindHeader(localDate)
                uiModels.forEach { bindSuggestedTimeEntry(it) }
            }
    }

    private fun bindSuggestedTimeEntry(suggestedTimeEntry: SuggestedTimeEntriesUiModel) {
        SuggestedTimeEntryModel_().apply {
            // The id joins location name and start time, so two entries at the same place and
            // start time would share an id.
            id(suggestedTimeEntry.locationName + suggestedTimeEntry.startTime)
            locationName(suggestedTimeEntry.locationName)
            projectName(suggestedTimeEntry.projectName)
            startTime(formatTime(suggestedTimeEntry.startTime.toLocalTime()))
            // Only completed transitions have an end, so other entries show just a start time,
            // with no end or duration.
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
        @ColorRes colorRes: Int
    ) {
        ErrorModel_().apply {
            // Fixed ids are fine for the loading, error, project and location rows because each
            // appears at most once per build.
            id("_error")
            title(title)
            message(message)
            colorRes(colorRes)
            onRetryClick { _ -> callback.onRetry() }
        }.addTo(this)
    }

    interface ProjectLocationDetailsCallback : RetryCallback {
        fun onLocationUsedChanged(isUsed: Boolean)
        fun onDiscard(model: SuggestedTimeEntriesUiModel)
        fun onReview(model: SuggestedTimeEntriesUiModel)
    }
}
