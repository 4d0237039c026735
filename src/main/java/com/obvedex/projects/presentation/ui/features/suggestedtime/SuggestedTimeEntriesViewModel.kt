/*
 * Drives a screen that lists suggested time entries for one project. initialize stores the project
 * id, sets the entries state to Idle and subscribes to the use case; each emission is mapped on a
 * computation thread and posted as Content, and any error is posted as Error. discardTransition
 * records the transition through the writer, then removes the matching row locally and emits Idle
 * once nothing is left. reviewTimeEntry emits an event carrying AddTimeEntryParams built from the
 * row's times. initialize must run before load, because projectId is lateinit and reading it
 * earlier throws.
 */
package com.obvedex.projects.presentation.ui.features.suggestedtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.io.Serializable
import loadresult.LoadResult
import io.reactivex.schedulers.Schedulers
import loadresult.contentOrNull
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import app.support.ErrorMapper
import app.support.Event as EventWrapper
import app.timeentry.params.AddTimeEntryParams
import app.projects3.GeofenceTransitionWriter
import app.projects3.SuggestedEntriesUseCase

class SuggestedTimeEntriesViewModel constructor(
    private val getSuggestedTimeEntriesUseCase: SuggestedEntriesUseCase,
    private val discardSuggestedTimeEntry: GeofenceTransitionWriter
) : BaseViewModel() {

    //NOTE: There is no init flow for this viewmodel, instead #load() should be called when any required params are ready.

    private lateinit var projectId: String

    private val entries = MutableLiveData<LoadResult<List<SuggestedTimeEntriesUiModel>>>()
    private val events = MutableLiveData<EventWrapper<Event>>()

    /**
     * Holds the latest load subscription and starts as an already-disposed Disposable, so the
     * field never needs to be nullable; each subscription is also added to disposables.
     */
    private var disposable: Disposable = Disposables.disposed()

    fun load() {
        loadSuggestedTimeEntries()
    }

    fun getEvents(): LiveData<EventWrapper<Event>> = events

    fun getEntries(): LiveData<LoadResult<List<SuggestedTimeEntriesUiModel>>> = entries

    fun discardTransition(transition: Serializable) {
        // Only TransitionEvent and CompletedTransition are accepted, and any other Serializable
        // throws before a write is started.
        val completableDiscard = when (transition) {
            is TransitionEvent -> discardSuggestedTimeEntry.recordEnter(transition)
            is CompletedTransition -> discardSuggestedTimeEntry.recordCompleted(transition)
            else -> throw UnsupportedOperationException("Unknown transition")
        }.observeOn(AndroidSchedulers.mainThread())

        // Runs on the main thread, so entries and events are set directly; once the last
        // suggestion is discarded, Idle is emitted so the screen can close or reset. A failed
        // write is shown as the error state.
        val disposable = completableDiscard.subscribeBy(onError = ::postError, onComplete = {
            entries.value = removeEntryForTransition(transition)
            if (entries.value?.contentOrNull().isNullOrEmpty())
                events.value = EventWrapper(Event.Idle)
        })
        disposables.add(disposable)
    }

    fun reviewTimeEntry(suggestedTimeEntry: SuggestedTimeEntriesUiModel) {
        events.value = EventWrapper(
            Event.ReviewSuggestedTimeEntryEvent(
                suggestedTimeEntry.toAddTimeEntryParams(),
                suggestedTimeEntry.transition
            )
        )
    }

    fun initialize(projectId: String) {
        this.projectId = projectId
        postLoading()
        loadSuggestedTimeEntries()
    }

    /**
     * Duration is measured from start to end and truncated to whole minutes, and the date is taken
     * from the start. For example, a start of 09:15 and an end of 10:45 give time 90, startHours
     * 9, startMinutes 15, endHours 10 and endMinutes 45.
     */
    private fun SuggestedTimeEntriesUiModel.toAddTimeEntryParams(): AddTimeEntryParams {

        val minutes = Duration.between(this.startTime, this.endTime).toMinutes()

        return AddTimeEntryParams(
            projectId = this.projectId,
            taskId = null,
            date = this.startTime.toLocalDate(),
            time = minutes.toInt(),
            startHours = this.startTime.hour,
            startMinutes = this.startTime.minute,
            endHours = this.endTime.hour,
            endMinutes = this.endTime.minute,
            user = null
        )
    }

    private fun postEntries(entries: List<SuggestedTimeEntriesUiModel>) {
        this.entries.value = LoadResult.Content(entries)
    }

    private fun postError(throwable: Throwable) {
        this.entries.value = LoadResult.Error(ErrorMapper.toFailure(throwable))
    }

    private fun postLoading() {
        this.entries.value = LoadResult.Idle
    }

    /**
     * Mapping runs on the computation scheduler, and results switch back to the main thread
     * because postEntries and postError set LiveData.value directly. Each onNext replaces the
     * whole list, so a stream that emits again refreshes the screen.
     */
    private fun loadSuggestedTimeEntries() {
        val result = getSuggestedTimeEntriesUseCase.getSuggestedEntries(
            SuggestedEntriesUseCase.Params.byProjectId(
                projectId
            )
        ).observeOn(Schedulers.computation())
            .map { entries ->
                SuggestedTimeEntriesMapper.map(entries)
            }.observeOn(AndroidSchedulers.mainThread())

        disposable = result.subscribeBy(
            onError = { throwable -> this.postError(throwable = throwable) },
            onNext = { entries -> postEntries(entries = entries) }
        )
        disposables.add(disposable)
    }

    /**
     * Copies the current content and removes the first row whose transition equals the given one.
     * If there is no match, the remove call gets null and leaves the list unchanged. If the
     * current value holds no content, it throws NullPointerException.
     */
    private fun removeEntryForTransition(transition: Serializable): LoadResult<List<SuggestedTimeEntriesUiModel>> {
        val items = entries.value?.contentOrNull()
        val entryToDelete = items?.find { it.transition == transition }
        val content = items?.toMutableList()
        entryToDelete.also { content?.remove(it) }
        return LoadResult.Content(content ?: throw NullPointerException("No items"))
    }

    sealed class Event {
        object Idle : Event()
        data class ReviewSuggestedTimeEntryEvent(
            val addTimeEntryParams: AddTimeEntryParams,
            val transitionToRemove: Serializable
        ) : Event()
    }

    data class SuggestedTimeEntriesUiModel(
        val locationName: String,
        val projectName: String,
        val startTime: LocalDateTime,
        val endTime: LocalDateTime,
        val projectId: String,
        val transition: Serializable
    )
}
