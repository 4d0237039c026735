/*
 * Runs a timer screen by joining a timer service manager, a project repository and saved
 * preferences into one TimerState LiveData, and sends one-off UI actions out as TimerEvent values.
 * The init block connects the manager, restores the last selected project and subscribes to the
 * project, timer state and countdown streams, and any error on them posts Dismiss. User actions
 * call the manager and update the state, and start, pause and reset are also sent to analytics. A
 * stop needs the manager to be connected, so otherwise it is kept as a pending action and run
 * again after the next countdown tick. onCleared disposes the subscriptions and disconnects the
 * manager.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obvedex.beanie.BeanieEvent
import com.obvedex.beanie.BeanieEventCategory
import com.obvedex.beanie.BeanieTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import org.threeten.bp.LocalDate
import platform.SharedPreferencesService
import app.projects.repo.ProjectRepository
import app.projects3.InAppReviewMarker
import app.projects3.InAppReviewUseCase

class TimerViewModel(
    private val timerManager: TimerServiceManager,
    private val projectRepository: ProjectRepository,
    private val sharedPreferences: SharedPreferencesService,
    private val beanieAnalytics: BeanieTracker,
    private val shouldShowInAppReview: InAppReviewUseCase,
    private val markInAppReviewAsShown: InAppReviewMarker,
) : BaseViewModel() {
    /**
     * Events are sent with postValue, and LiveData holds only its latest value, so two posts that
     * land before the observer runs can reach it as just the last one.
     */
    private val _events = MutableLiveData<TimerEvent>()
    val events: MutableLiveData<TimerEvent> = _events
    /**
     * Set only by stopTimer while the manager is disconnected, cleared at the start of each
     * stopTimer call, and run from the countdown subscription.
     */
    private var pendingAction: Runnable? = null

    /**
     * Has no value until one of the streams emits; those callbacks create a TimerState when it is
     * null, while the action methods use ?.copy and leave it null.
     */
    private val _state = MutableLiveData<TimerState>()
    val state: LiveData<TimerState> get() = _state

    /**
     * Each countdown tick stores the time, posts a TimeEvent with the current timerState (0 when
     * none is known yet) and then runs any pending stop.
     */
    init {
        timerManager.connect()

        // get saved project
        val projectId = sharedPreferences.getString(PREF_TIMER_SELECTED_PROJECT_ID, null)
        // A missing saved id becomes an empty string before the lookup.
        disposables +=
            projectRepository.getProject(projectId.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    _events.postValue(TimerEvent.Dismiss)
                }, onNext = { project ->
                    _state.value = _state.value?.copy(selectedProject = project) ?: TimerState(selectedProject = project)
                })

        // switch the play pause icon from the side effect
        disposables +=
            timerManager.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    _events.postValue(TimerEvent.Dismiss)
                }, onNext = {
                    _state.value = _state.value?.copy(timerState = it) ?: TimerState(timerState = it)
                })

        // update the time from side effect
        disposables +=
            timerManager.observeCountdown()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    _events.postValue(TimerEvent.Dismiss)
                }, onNext = {
                    _state.value = _state.value?.copy(time = it) ?: TimerState(time = it)
                    val state = _state.value?.timerState ?: 0
                    _events.postValue(TimerEvent.TimeEvent(it, state))
                    // After the time update is posted, so a deferred stop's save is not replaced by it.
                    pendingAction?.run()
                })
    }

    fun openProjectPicker() {
        _events.postValue(TimerEvent.AddProjectEvent(_state.value?.selectedProject))
    }

    /**
     * Any value other than 1, including a null state, starts the timer.
     */
    fun toggleTimer() {
        // state 1 is playing, 2 is paused
        if (_state.value?.timerState != 1) {
            startTimer()
        } else {
            pauseTimer()
        }
    }

    fun resetTimer() {
        timerManager.reset()
        // Replaces the whole state with a default TimerState, so the project and task selections
        // fall back to that type's defaults too.
        _state.value = TimerState()
        beanieAnalytics.track(
            BeanieEvent.create(
                contractId = "a270f8b8-3a7d-4d7a-ab9b-1ace641f60f4",
                action = "reset",
                contractVersion = "1",
                eventCategory = BeanieEventCategory.INTERACTION_EVENT,
                eventName = "timerReset",
                eventSource = "projectsApp.timer",
                componentId = "ro6RBGnNjVYhAFybTjnGNK",
            ),
        )
    }

    fun stopTimer() {
        // Clearing first means a stop that runs from the tick does not repeat on later ticks
        // unless it defers again.
        pendingAction = null
        if (!timerManager.isConnected()) {
            // retried on the next countdown tick
            pendingAction = Runnable { stopTimer() }
            return
        }
        // Pauses only while playing, so an already paused timer is not paused a second time.
        if (_state.value?.timerState == 1) {
            timerManager.pause()
            _state.value = _state.value?.copy(timerState = 2)
        }
        // Milliseconds to rounded minutes: 90,000 gives 1.5, which rounds to 2; 89,000 gives about
        // 1.48, which rounds to 1; no time gives 0.
        val minutes = ((_state.value?.time ?: 0L) / 1000 / 60f).roundToInt()
        _events.postValue(
            TimerEvent.SaveEvent(
                minutes,
                _state.value?.selectedProject,
                _state.value?.selectedTaskId,
                _state.value?.selectedTaskName,
            ),
        )
    }

    private fun startTimer() {
        timerManager.start()
        // If no state exists yet, the value stays null after this assignment.
        _state.value = _state.value?.copy(timerState = 1)

        beanieAnalytics.track(
            BeanieEvent.create(
                contractId = "d8415c0b-809f-49e5-8379-f815d5b012af",
                action = "started",
                contractVersion = "1",
                eventCategory = BeanieEventCategory.INTERACTION_EVENT,
                eventName = "timerStarted",
                eventSource = "projectsApp.timer",
                componentId = "ro6RBGnNjVYhAFybTjnGNK",
            ),
        )
    }

    private fun pauseTimer() {
        timerManager.pause()
        _state.value = _state.value?.copy(timerState = 2)

        beanieAnalytics.track(
            BeanieEvent.create(
                contractId = "8e39e917-5fb9-4f2d-beae-32beb2320169",
                action = "paused",
                contractVersion = "1",
                eventCategory = BeanieEventCategory.INTERACTION_EVENT,
                eventName = "timerPaused",
                eventSource = "projectsApp.timer",
                componentId = "ro6RBGnNjVYhAFybTjnGNK",
            ),
        )
    }

    /**
     * requestCode is not read; the date is read from the bundle with the typed getSerializable on
     * API 33 and later, and with a cast on older versions.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Bundle?,
    ) {
        val date: LocalDate? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getSerializable("date-key", LocalDate::class.java)
            } else {
                @Suppress("DEPRECATION")
                data?.getSerializable("date-key") as? LocalDate
            }
        if (resultCode == Activity.RESULT_OK && date != null) {
            timerManager.reset()
            // The TimeEvent carries the date's epoch day as its time value, with state 0.
            _events.postValue(TimerEvent.TimeEvent(date.toEpochDay(), 0))

            // The review is marked as shown right after the request is posted, so the use case can
            // decide later calls from that mark.
            if (shouldShowInAppReview.shouldShowInAppReview()) {
                _events.postValue(TimerEvent.RequestReview)
                markInAppReviewAsShown.markInAppReviewShown()
            }
        }
    }

    fun loadProject(projectId: String) {
        // The id is saved before the lookup, so the next init restores this project even if the
        // load fails.
        sharedPreferences.putString(PREF_TIMER_SELECTED_PROJECT_ID, projectId)
        disposables +=
            projectRepository.getProject(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    _events.postValue(TimerEvent.Dismiss)
                }, onNext = { project ->
                    _state.value = _state.value?.copy(selectedProject = project) ?: TimerState(selectedProject = project)
                })
    }

    fun selectTask(
        taskId: String,
        taskName: String,
    ) {
        // Stores nothing while the state is still null.
        _state.value = _state.value?.copy(selectedTaskId = taskId, selectedTaskName = taskName)
    }

    override fun onCleared() {
        // Subscriptions are disposed before the disconnect, so no stream callback updates state
        // after the manager is released.
        disposables.clear()
        timerManager.disconnect()
    }

    companion object {
        private const val PREF_TIMER_SELECTED_PROJECT_ID = "pref_timer_selected_project_id"
    }
}
