/*
 * Shows one page per date. newInstance stores the date and an initial day, the first render uses
 * that day, and later renders come from the shared TimeSheetActions state narrowed to this date.
 * Row taps come back through the adapter listeners: a saved entry opens its edit screen, an
 * accepted suggestion opens a prefilled new entry, and a dismissed suggestion is recorded and then
 * reloads the timesheet.
 */
package app.timesheetday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.datetime.transitionExitTime
import app.datetime.transitionStartTime
import app.model.SuggestedTimeEntry
import app.projects3.GeofenceTransitionWriter
import app.timeentry.params.AddTimeEntryParams
import app.timeentry.params.ViewTimeEntryParams
import app.ui2.LazyPagerFragment
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import platform.ResourceProvider
import timesheet.TimeSheetActions
import timesheet2.TimeEntryDay
import timesheet3.TimesheetAdapter
import timesheet3.TimesheetAdapterFactory

/**
 * One day page of the timesheet: the day's suggested and saved time entries. The page follows the
 * time sheet state of the activity, so added, edited and deleted entries show as they happen.
 */
class TimesheetDayFragment : LazyPagerFragment(), TimesheetAdapter.SuggestionListener,
    TimesheetAdapter.OnEntryClickListener {

    @Inject
    lateinit var timeSheetActions: TimeSheetActions

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var transitionWriter: GeofenceTransitionWriter

    private lateinit var adapter: TimesheetAdapter
    private var emptyView: TextView? = null
    private var progressView: View? = null
    /**
     * Holds the state subscription and any pending dismiss writes. Unlike dispose, clear keeps the
     * container usable when the view is recreated.
     */
    private val viewSubscriptions = CompositeDisposable()

    /**
     * Read from the arguments on each access, so it throws when the fragment was not built by
     * newInstance.
     */
    private val date: LocalDate
        get() = requireArguments().getSerializable(ARG_DATE) as LocalDate

    override val screenName: String? = null

    override fun onScreenResumed() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_timesheet_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TimesheetAdapterFactory.create(resourceProvider)
        adapter.setEntryListener(this)
        adapter.setSuggestionListener(this)
        emptyView = view.findViewById(R.id.timesheet_day_empty)
        progressView = view.findViewById(R.id.timesheet_day_progress)
        view.findViewById<RecyclerView>(R.id.timesheet_day_list).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // The day stored by newInstance is shown at once, before the state stream emits. Without
        // it, the page waits for the stream.
        requireArguments().getParcelable<TimeEntryDay>(ARG_DAY)?.let { render(it) }
        // Each state is narrowed to this page with dayFor and moved to the main thread for
        // rendering. An error renders a day built with the exception and ends the stream, so later
        // changes show only once the view is recreated.
        viewSubscriptions.add(
            timeSheetActions.getStateObservable()
                .map { it.dayFor(date) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ render(it) }, { render(TimeEntryDay(date, exception = it)) })
        )
    }

    override fun onDestroyView() {
        viewSubscriptions.clear()
        super.onDestroyView()
    }

    private fun render(day: TimeEntryDay) {
        adapter.setItems(day.timeEntries, day.suggestedTimeEntries)
        // A day is empty only when it has no saved and no suggested entries. Progress shows only
        // while loading with nothing listed, and the empty view only after loading, so a loading
        // day with two entries shows neither.
        val isEmpty = day.timeEntries.isEmpty() && day.suggestedTimeEntries.isEmpty()
        progressView?.visibility = if (day.isLoading && isEmpty) View.VISIBLE else View.GONE
        emptyView?.visibility = if (!day.isLoading && isEmpty) View.VISIBLE else View.GONE
        // The text is set on every render, so it shows the error string only while the day carries
        // an exception.
        emptyView?.setText(if (day.exception != null) R.string.timesheet_day_error else R.string.timesheet_day_empty)
    }

    override fun onEntryClick(entry: TimeEntry) {
        val params = ViewTimeEntryParams(entry.projectId, entry.timeEntryId, entry.isInvoiced())
        startActivity(ModifyTimeEntryActivity.newIntent(requireContext(), params))
    }

    override fun onAccept(entry: SuggestedTimeEntry) {
        // Only the start's date is sent, and the end goes as hour and minute. With no exit time
        // the end is now, so a start of 09:15 seen at 11:40 prefills 09:15 to 11:40.
        val start = transitionStartTime(entry.ongoingTransition, entry.completedTransition)
        val end = transitionExitTime(entry.completedTransition) ?: LocalDateTime.now()
        val params = AddTimeEntryParams(
            projectId = entry.projectId,
            date = start.toLocalDate(),
            taskId = null,
            time = null,
            startHours = start.hour,
            startMinutes = start.minute,
            endHours = end.hour,
            endMinutes = end.minute,
            user = null,
        )
        startActivity(ModifyTimeEntryActivity.newIntent(requireContext(), params))
    }

    override fun onDismiss(entry: SuggestedTimeEntry) {
        // The completed transition is recorded if there is one, otherwise the ongoing one's entry.
        // With neither, the dismiss does nothing.
        val discard = entry.completedTransition?.let { transitionWriter.recordCompleted(it) }
            ?: entry.ongoingTransition?.let { transitionWriter.recordEnter(it) }
            ?: return
        // A successful write reloads the timesheet, which reaches this page through the state
        // stream. An error is ignored, and clearing the view drops the pending reload.
        viewSubscriptions.add(
            discard.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ timeSheetActions.reload() }, {})
        )
    }

    companion object {
        private const val ARG_DATE = "timesheet-day-date"
        private const val ARG_DAY = "timesheet-day"

        @JvmStatic
        fun newInstance(day: TimeEntryDay): TimesheetDayFragment = TimesheetDayFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_DATE, day.date)
                putParcelable(ARG_DAY, day)
            }
        }
    }
}
