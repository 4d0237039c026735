/*
 * Keeps timesheet state in a behavior relay that screens observe, and feeds that relay from a
 * stream of commands. Public actions, and time entry events from the event bus, push commands into
 * a publish relay. startListening turns that command stream into states: it applies entry events
 * directly, and it runs loads through switchMap so only the newest load emits. A load resolves the
 * user, fetches three weeks of entries around the selected date as one request per week, and
 * combines them into a single state. The first request for the state observable starts the user
 * lookup and the pipeline.
 */
package timesheet

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import androidx.lifecycle.ViewModel
import app.datetime.SchedulerProvider
import app.datetime.checkState
import app.projects2.TimeEntryDataSource
import app.projects2.UserDataSource
import app.projects3.SuggestedEntriesUseCase
import app.selection.UserSelection
import app.timeentry.events.TimeEntryEvent
import app.timeentry.events.TimeEntryEventAdded
import app.timeentry.events.TimeEntryEventRemoved
import app.timeentry.events.TimeEntryEventUpdated
import app.events2.EventStream
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import app.datetime.startOfDefaultWeek as startOfWeek
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import logging.AppLogger
import org.threeten.bp.LocalDate
import timesheet2.TimeSheetState
import timesheet2.addTimeEntry
import timesheet2.errorState
import timesheet2.initialState
import timesheet2.loadState
import timesheet2.markAllDaysSubmitted
import timesheet2.removeTimeEntry
import timesheet2.selectPosition
import timesheet2.updateTimeEntry
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

class TimeSheetViewModel(
        private val timeDataService: TimeEntryDataSource,
        private val getSuggestedTimeEntries: SuggestedEntriesUseCase,
        private val schedulerProver: SchedulerProvider,
        private val userDataService: UserDataSource,
        private val rxBus: EventStream
) : ViewModel(), TimeSheetActions {

    /**
     * Taken once at construction and never reassigned here, so initial and error states built from
     * it use that day, not the selected date.
     */
    private var currentDate: LocalDate = LocalDate.now()

    /**
     * Carries commands and wrapped entry events; as a publish relay it drops anything accepted
     * while no pipeline is subscribed.
     */
    private val updateDataCommandsRelay: PublishRelay<TimeSheetCommand> = PublishRelay.create()
    /**
     * Created with a default, so value is never null and currentState can read it from
     * construction on.
     */
    private val stateRelay: BehaviorRelay<TimeSheetState> = BehaviorRelay.createDefault(initialState(currentDate))

    /**
     * These start as already-disposed handles, so every dispose call has a valid target even
     * before anything has subscribed.
     */
    private var stateSubscription : Disposable = Disposables.disposed()
    private var eventSubscription : Disposable = Disposables.disposed()
    private var userSubscription : Disposable = Disposables.disposed()

    /**
     * Runs once, on the first call to getStateObservable: it starts the user lookup and the
     * command pipeline, then returns the state relay; later calls reuse that result without
     * restarting anything.
     */
    private val lazyStateObservable: Observable<TimeSheetState> by lazy {
        subscribeToUser()
        requestCurrentWeek()
        stateRelay
    }

    /**
     * Applies an added, removed or updated entry to the latest state and emits that one result.
     */
    private fun handleTimeEntryEvent(event: TimeEntryEvent): Flowable<TimeSheetState> {
        return when (event) {
            is TimeEntryEventAdded -> Flowable.just(addTimeEntry(currentState(), event.timeEntry))
            is TimeEntryEventRemoved -> Flowable.just(removeTimeEntry(currentState(), event.timeEntry))
            is TimeEntryEventUpdated -> Flowable.just(updateTimeEntry(currentState(), event.newTimeEntry,
                    event.originalTimeEntry))
        }
    }

    /**
     * Used for week changes; the states this load emits are held until 500 ms pass without another
     * one, and a newer command replaces the load through switchMap before then; results arrive on
     * the observer scheduler.
     */
    private fun debouncedLoadWeek(): Flowable<TimeSheetState> {
        // The selected user is read on each subscription
        return Flowable
                .defer { loadEntriesFor(currentState().user, false) }
                .throttleWithTimeout(500L, TimeUnit.MILLISECONDS, schedulerProver.subscriberScheduler)
                .observeOn(schedulerProver.observerScheduler)
    }

    /**
     * selectUser calls this so the screen shows a fresh state for the kept date while the new
     * user's data loads.
     */
    private fun publishDate(date: LocalDate) {
        stateRelay.accept(initialState(date))
    }

    /**
     * The pipeline must subscribe before LoadCommand is accepted; in the other order the publish
     * relay would drop the command.
     */
    private fun requestCurrentWeek() {
        startListening()
        updateDataCommandsRelay.accept(LoadCommand())
    }

    private fun subscribeToEvents() {
        // The earlier bus subscription is disposed first, so that repeated starts do not feed each
        // event into the relay twice.
        eventSubscription.dispose()
        eventSubscription = rxBus.ofType(TimeEntryEvent::class.java)
                .map { EventWrapper(it) }
                .subscribe(updateDataCommandsRelay)
    }

    private fun startListening() {
        subscribeToEvents()

        stateSubscription.dispose()
        // LATEST backpressure keeps only the newest command when the consumer lags. Inside publish
        // the stream splits: wrapped events go through flatMap so every event is applied, while
        // all other commands go through switchMap.
        stateSubscription = updateDataCommandsRelay
                .toFlowable(BackpressureStrategy.LATEST)
                .share()
                .doOnNext { AppLogger.log("Command: $it")}
                .publish { commands ->
                    Flowable.merge(
                            commands.ofType(EventWrapper::class.java)
                                    .flatMap { handleTimeEntryEvent(it.timeEntryEvent) },
                            commands.filter { it !is EventWrapper }
                                    .switchMap {
                    // switchMap cancels a running load when a newer one starts, so an older load
                    // cannot overwrite newer state.
                    when (it) {
                        is LoadCommand -> loadCurrentWeek()
                        is RefreshCommand -> forceRefreshWeek()
                        is EventWrapper -> handleTimeEntryEvent(it.timeEntryEvent)
                        is EnabledState -> handleUserChanged(it.userSelection)
                        is WeekChangedCommand -> debouncedLoadWeek()
                    }
                                    }
                    )
                }
                .onErrorReturn { error ->
                    AppLogger.logger.e(error, "TimeSheetState Relay was forced to handle an error")
                    // An error that escapes turns into one error state and then completes the
                    // pipeline, which also drops its relay subscription, so reload can detect the
                    // missing observer and restart.
                    errorState(currentDate, error)
                }
                .startWith(initialState(currentDate))
                .share()
                .subscribe(stateRelay)

    }

    /**
     * The selected date is read as each entry list arrives; fetch errors become an error state
     * instead of ending the stream.
     */
    private fun buildStateFromEntries(userSelection: UserSelection, isLoggedUser: Boolean, startDate: LocalDate, endDate: LocalDate, forceRefresh: Boolean): Flowable<TimeSheetState> {
        return fetchWeekEntries(userSelection.userId, startDate, endDate, forceRefresh)
                .map { response -> loadState(userSelection, response, isLoggedUser, getSuggestedTimeEntries, currentState().selectedDate, startDate, endDate) }
                .onErrorReturn { err -> errorState(currentState().selectedDate, err) }
    }

    private fun currentState(): TimeSheetState {
        return stateRelay.value!!
    }

    private fun buildStateFromWeek(userSelection: UserSelection, isLoggedUser: Boolean, selectedDate: LocalDate, forceRefresh: Boolean): Flowable<TimeSheetState> {

        // Expands the selected date into the padded three-week span that gets fetched.
        val weekRange = weekRange(selectedDate)

        val startDate = weekRange.first
        val endDate = weekRange.second

        return buildStateFromEntries(userSelection, isLoggedUser, startDate, endDate, forceRefresh)
    }

    /**
     * With forceRefresh, the current state switched to the given user and passed through
     * markAllDaysSubmitted is emitted first, ahead of the fetched result.
     */
    private fun buildWeekObservable(userSelection: UserSelection, isLoggedInUser: Boolean, forceRefresh: Boolean): Flowable<TimeSheetState> {
        val currentState = currentState()
        var newDataObservable = buildStateFromWeek(userSelection, isLoggedInUser, currentState.selectedDate, forceRefresh)
        if (forceRefresh) {
            newDataObservable = newDataObservable
                    .startWith(
                            markAllDaysSubmitted(currentState.copy(user = userSelection))
                    )
        }
        return newDataObservable
    }

    /**
     * If the week holding the selected date starts on day D, the range runs from D minus 7 days to
     * D plus 13 days: 21 days, covering the previous, current and next weeks.
     */
    private fun weekRange(selectedDate: LocalDate): Pair<LocalDate, LocalDate> {
        // Add a week as padding at the start
        val startDate = startOfWeek(selectedDate).minusWeeks(1)
        // End a day before the third week after the start
        val endDate = startDate.plusWeeks(3).minusDays(1)
        return Pair(startDate, endDate)
    }

    private fun fetchWeekEntries(userId: String, startDate: LocalDate, endDate: LocalDate, forceRefresh: Boolean): Flowable<List<TimeEntry>> {
        // Preconditions are a non-empty range that begins on a week start; weekRange meets both.
        checkState(startDate.isBefore(endDate))
        checkState(startOfWeek(startDate) == startDate)

        val dates = mutableListOf<LocalDate>()
        var curWeekStart = startDate

        // Assumes that startDate is the start of a week.
        while (curWeekStart.isBefore(endDate)) {
            dates.add(curWeekStart)
            curWeekStart = curWeekStart.plusWeeks(1)
        }

        val publishers = dates.map { timeDataService.getTimeEntries(forceRefresh, userId, it) }

        // combineLatest emits only after every week has emitted once, then again whenever any week
        // emits, each time joining the latest lists in week order.
        return Flowable.combineLatest(publishers) { values ->
            val allTimeEntries = mutableListOf<TimeEntry>()
            values.forEach { timeEntries ->
                val entries = timeEntries as List<TimeEntry>
                allTimeEntries.addAll(entries)
            }
            allTimeEntries.toList()
        }
    }

    /**
     * A null selection means the logged-in user; a given user counts as logged in only when the
     * ids match. Each user emission starts another week load.
     */
    private fun loadEntriesFor(userSelection: UserSelection?, forceRefresh: Boolean): Flowable<TimeSheetState> {

        return userDataService.getCurrentUser(false)
                .flatMap {
                    val currentUser = UserSelection(it.userId, it.name, it.avatarColour)
                    val userSelectionNotNull = userSelection ?: currentUser
                    val isLoggedUser = userSelection == null || currentUser.userId == userSelection.userId
                    buildWeekObservable(userSelectionNotNull, isLoggedUser, forceRefresh)
                }
                .onErrorReturn { err -> errorState(currentDate, err) }

    }

    private fun loadCurrentWeek() : Flowable<TimeSheetState>{
        return loadEntriesFor(currentState().user, false)
    }
    private fun forceRefreshWeek(): Flowable<TimeSheetState> {
        return loadEntriesFor(currentState().user, true)
    }

    /**
     * A user change always forces a refresh, so the marked state from buildWeekObservable shows
     * before the fetched data.
     */
    private fun handleUserChanged (newUser: UserSelection): Flowable<TimeSheetState> {
        return loadEntriesFor(newUser, true)
    }

    private fun subscribeToUser() {
        // Takes only the first user from the source and selects it; errors are logged and do not
        // become state.
        userSubscription = userDataService.getCurrentUser(false)
            .take(1)
            .subscribe(
                { subscribedUser -> selectUser(UserSelection(subscribedUser.userId, subscribedUser.name, subscribedUser.avatarColour)) },
                { error -> AppLogger.error(error) })
    }

    override fun reload() {
        // Restarts the pipeline if nothing listens, for example after an error completed it,
        // before sending the forced refresh.
        if(!updateDataCommandsRelay.hasObservers()) {
            startListening()
        }
        updateDataCommandsRelay.accept(RefreshCommand())
    }

    /**
     * Positions count days, seven per week: moving from 6 to 7 changes week 0 to week 1 and sends
     * WeekChangedCommand(1), while moving from 3 to 5 only updates the selection. An unchanged
     * position does nothing.
     */
    override fun setWeekPosition(position: Int) {
        val currentSelection = currentState().selectedDayIndex
        if(currentSelection != position) {
            val latestState = selectPosition(currentState(), position)
            stateRelay.accept(latestState)
            // Week changed
            if (currentSelection / 7 != position / 7) {
                val selectedWeek = position / 7
                updateDataCommandsRelay.accept(WeekChangedCommand(selectedWeek))
            }
        }
    }

    override fun selectDate(date: LocalDate) {
        // Goes through setWeekPosition, so a date in another week triggers a load the same way a
        // direct position change does.
        setWeekPosition(currentState().indexOf(date))
    }

    /**
     * Resets the state first, then sends EnabledState, which the pipeline loads with a forced
     * refresh.
     */
    override fun selectUser(newUser: UserSelection) {
        publishDate(currentState().selectedDate)
        updateDataCommandsRelay.accept(EnabledState(newUser))
    }

    override fun getStateObservable(): Observable<TimeSheetState> {
        return lazyStateObservable
    }

    /**
     * Disposes all three subscriptions, so no relay or data source keeps feeding this model after
     * it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stateSubscription.dispose()
        eventSubscription.dispose()
        userSubscription.dispose()
    }


    /**
     * Returns the construction date, not the selected date held in the state.
     */
    fun getSelectedDate(): LocalDate {
        return currentDate
    }

}
