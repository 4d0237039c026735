/*
 * Implements TimeEntryDataSource by passing each call on to TimeEntryRepository2 and applying the
 * scheduler provider's Rx schedulers to the stream that comes back. Timesheet reads, edits and
 * adds go through RequestProcessor. Each of these is given a string key made of a fixed prefix
 * plus the week start date, entry id or project id. The display-mode calls and single-entry
 * lookups skip RequestProcessor and go straight to the repository.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.SchedulerProvider
import app.datetime.applyCompletableSchedulers
import app.datetime.applyFlowableSchedulers
import app.datetime.applySingleSchedulers
import app.overview2.TimeDisplayMode
import app.projects.RequestProcessor
import app.projects.repo.TimeEntryRepository2
import app.projects.repo.UserRepository
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import javax.inject.Inject
import org.threeten.bp.LocalDate
import project.time.request.AddTimeEntryQuery
import project.time.request.GetTimeEntryByIdQuery
import project.time.request.GetUserTimeSheetQuery
import project.time.request.UpdateTimeEntryQuery

class TimeRepositoryImpl @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val timeRepository: TimeEntryRepository2,
    private val userInfoRepository: UserRepository,
    private val replayProcessorRepository: RequestProcessor
) : TimeEntryDataSource {

    /**
     * Reads the display mode from the repository with schedulers applied. No RequestProcessor key
     * is used.
     */
    override fun getTimeEntryTypes(): Single<TimeDisplayMode> =
        timeRepository.getEntryTypes().applySingleSchedulers(schedulerProvider)

    /**
     * Passes the mode to the repository's saveEntryType, which stores it as the last-used display
     * mode; callers get a Completable that finishes when that save does.
     */
    override fun saveEntryType(entryType: TimeDisplayMode): Completable =
        timeRepository.saveEntryType(entryType).applyCompletableSchedulers(schedulerProvider)

    /**
     * The key ends with firstDayOfWeek, so each week's timesheet request has its own key.
     * isForceRefresh is passed twice: once into GetUserTimeSheetQuery and once as
     * processFlowable's flag.
     */
    override fun getTimeEntries(
        isForceRefresh: Boolean,
        userId: String,
        firstDayOfWeek: LocalDate
    ): Flowable<List<TimeEntry>> =
        replayProcessorRepository.processFlowable(
            "com.obvedex.projects.data.services.ITimeDataService.MY_TIME_ENTRIES_KEY-$firstDayOfWeek",
            timeRepository.getTimeEntryList(
                GetUserTimeSheetQuery(
                    isForceRefresh,
                    firstDayOfWeek,
                    userId
                )
            ),
            isForceRefresh
        ).applyFlowableSchedulers(schedulerProvider)

    /**
     * Schedulers are applied here, not in fetchTimeEntryById, so the helper returns the
     * repository's stream unchanged.
     */
    override fun getTimeEntry(isForceRefresh: Boolean, projectId: String, timeEntryId: String): Flowable<TimeEntry> =
        fetchTimeEntryById(isForceRefresh, projectId, timeEntryId).applyFlowableSchedulers(schedulerProvider)

    /**
     * The key ends with the original entry's timeEntryId, so edits to different entries get
     * different keys. The flag given to processSingle is always false. The update query goes
     * through timeRepository.getTimeEntry.
     */
    override fun editTimeEntry(originalTimeEntry: TimeEntry, editTimeRequest: EditTimeRequest): Single<TimeEntry> =
        replayProcessorRepository.processSingle(
            "com.obvedex.projects.data.services.ITimeDataService.UPDATE_TIME_ENTRY_KEY-${originalTimeEntry.timeEntryId}",
            timeRepository.getTimeEntry(
                UpdateTimeEntryQuery(
                    originalTimeEntry,
                    editTimeRequest
                )
            ),
            false
        ).applySingleSchedulers(schedulerProvider)

    /**
     * The key is built from projectId, not from any entry id, so adds to the same project share
     * one key. The flag given to processSingle is always false. The add query goes through
     * getTimeEntryByQuery.
     */
    override fun addTimeEntry(projectId: String, addTimeRequest: AddTimeRequest): Single<TimeEntry> =
        replayProcessorRepository.processSingle(
            "com.obvedex.projects.data.services.ITimeDataService.ADD_TIME_ENTRY_KEY-$projectId",
            timeRepository.getTimeEntryByQuery(
                AddTimeEntryQuery(
                    projectId,
                    addTimeRequest
                )
            ),
            false
        ).applySingleSchedulers(schedulerProvider)

    /**
     * Builds a GetTimeEntryByIdQuery and passes it straight to timeRepository.getTimeEntries. It
     * uses no RequestProcessor key, unlike the timesheet, edit and add calls.
     */
    private fun fetchTimeEntryById(isForceRefresh: Boolean,
                                   projectId: String,
                                   timeEntryId: String): Flowable<TimeEntry> =
        timeRepository.getTimeEntries(
            GetTimeEntryByIdQuery(
                isForceRefresh,
                projectId,
                timeEntryId
            )
        )

    companion object
}
