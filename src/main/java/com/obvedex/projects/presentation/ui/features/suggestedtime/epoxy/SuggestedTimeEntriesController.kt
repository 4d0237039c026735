/*
 * Turns a LiveData stream of load results into an Epoxy list of suggested time entries: the init
 * block observes the LiveData and passes each value to setData, which triggers buildModels.
 * Content is sorted newest first, grouped by calendar day and emitted as one header per day
 * followed by that day's rows. An error becomes a single retry model, and idle or loading states
 * become a single loading model. Row clicks, discards and the retry are forwarded to the supplied
 * callback.
 */
package com.obvedex.projects.presentation.ui.features.suggestedtime.epoxy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.epoxy.TypedEpoxyController
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel.SuggestedTimeEntriesUiModel
import app.datetime.formatDuration
import app.datetime.formatDurationBetween
import app.datetime.formatTime
import app.time.DateLabelFormatter
import billing.ApiError
import ui.SuggestedTimeEntryModel_
import common.RetryCallback
import design.Colors
import app.epoxy.models.ErrorModel
import app.epoxy.models.LoadingModel
import app.epoxy.models.SuggestedTimeEntryHeaderModel
import design.Strings
import loadresult.LoadResult
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import platform.ResourceProvider

class SuggestedTimeEntriesController(
    private val callback: SuggestedTimeEntriesCallback,
    private val appResources: ResourceProvider,
    lifecycleOwner: LifecycleOwner,
    dataModel: LiveData<LoadResult<List<SuggestedTimeEntriesUiModel>>>
) : TypedEpoxyController<LoadResult<List<SuggestedTimeEntriesUiModel>>>() {

    interface SuggestedTimeEntriesCallback : RetryCallback {
        fun onEntryClicked(entry: SuggestedTimeEntriesUiModel)
        fun onEntryDiscarded(entry: SuggestedTimeEntriesUiModel)
    }

    private val observer = Observer<LoadResult<List<SuggestedTimeEntriesUiModel>>> { setData(it) }

    init {
        // Observation is tied to lifecycleOwner, so updates stop when that owner is destroyed and
        // the latest value is delivered when it starts again.
        dataModel.observe(lifecycleOwner, observer)
    }

    override fun buildModels(data: LoadResult<List<SuggestedTimeEntriesUiModel>>) {
        when (data) {
            is LoadResult.Content -> bindContent(data.content)
            is LoadResult.Error -> bindError(data.cause)
            is LoadResult.Idle, is LoadResult.Loading -> bindLoading()
        }
    }

    private fun bindError(cause: Throwable) {
        // Only ApiError.OfflineError gets the offline wording; every other Throwable falls back to
        // the generic error texts.
        when (cause) {
            is ApiError.OfflineError -> bindError(Strings.offlineErrorTitle, Strings.offlineErrorMessage, Colors.error)
            else -> bindError(Strings.errorTitle, Strings.errorMessage, Colors.error)
        }
    }

    private fun bindContent(content: List<SuggestedTimeEntriesUiModel>) {
        // Sorting before groupBy matters because groupBy keeps first-seen key order, so days come
        // out newest first and the entries within each day stay in descending start order.
        content.sortedWith(DescendingStartTime())
            .groupBy(keySelector = { suggestedTimeEntriesUiModel -> suggestedTimeEntriesUiModel.startTime.toLocalDate() })
            .forEach { (day, entries) ->
                val duration = entries.fold(Duration.ZERO, { duration, entry ->
                    if (entry.transition is CompletedTransition) {
                        duration + Duration.between(entry.startTime, entry.endTime)
                    } else duration
                })
                bindHeader(day, duration)
                entries.forEach { bindSuggestedTimeEntry(it) }
            }
    }

    private fun bindHeader(day: LocalDate, duration: Duration) {
        SuggestedTimeEntryHeaderModel()
            .id(day.toString())
            .date(DateLabelFormatter.formatDateLabel(day, appResources))
            .apply { if (duration > Duration.ZERO) duration(formatDuration(duration)) }
            .addTo(this)
    }

    private fun bindSuggestedTimeEntry(entry: SuggestedTimeEntriesUiModel) {
        SuggestedTimeEntryModel_()
            .locationName(entry.locationName)
            .projectName(entry.projectName)
            .startTime(formatTime(entry.startTime.toLocalTime()))
            .apply {
                // End time and duration are set only for completed transitions; other rows show
                // just the start time.
                if (entry.transition is CompletedTransition) {
                    endTime(formatTime(entry.endTime.toLocalTime()))
                    duration(formatDurationBetween(entry.startTime, entry.endTime))
                }
            }
            .onReviewClick { _ -> callback.onEntryClicked(entry) }
            .onDiscardClick { _ -> callback.onEntryDiscarded(entry) }
            .id(entry.locationName + entry.startTime)
            .addTo(this)
    }

    private fun bindLoading() {
        LoadingModel()
            .id("_loading")
            .addTo(this)
    }

    /**
     * Uses the fixed id "_error", so at most one error model appears, and clicking it calls
     * callback.onRetry.
     */
    private fun bindError(titleRes: Int, messageRes: Int, iconTintRes: Int) {
        ErrorModel()
            .id("_error")
            .setPrimaryTextRes(titleRes)
            .setSecondaryTextRes(messageRes)
            .setClickListener { _ -> callback.onRetry() }
            .addTo(this)
    }

    private class DescendingStartTime : Comparator<SuggestedTimeEntriesUiModel> {
        override fun compare(a: SuggestedTimeEntriesUiModel, b: SuggestedTimeEntriesUiModel): Int {
            // The arguments are swapped relative to natural order, so later start times sort
            // first; for example, 14:00 comes before 09:00.
            return compareValues(b.startTime, a.startTime)
        }
    }
}
