/*
 * Shows a project's time tab as a list: a header row sums total, chargeable and non-chargeable
 * minutes, then the entries follow, along with a count of suggested entries for a review card.
 * onCreateView builds the list and adapter. onVisible queries both injected use cases and receives
 * their results on the main thread. onDestroyView disposes both subscriptions and drops the view
 * references, so results that arrive late reach no dead view. The project id lives only in the
 * arguments bundle that newInstance fills.
 */
package time

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.TimeEntryHelper
import app.overview2.TimeOverview
import app.projectdetails.GetTimeOverviewInfoResult
import app.projectdetails.TimeOverviewUseCase
import app.projects3.SuggestedEntriesUseCase
import app.timeentry.params.ViewTimeEntryParams
import app.ui2.Visibility
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesActivity
import com.obvedex.projects.ui.feature.alltime.adapters.AllTimeRecyclerViewAdapter
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import injection.FragmentInjector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import platform.ResourceProvider

/**
 * The Time tab of the project details: the project's time totals over its time entries, loaded
 * once the tab is first shown; a tap on an entry opens it. The project's suggested time entries
 * (visits of its places) show as a review card that opens them.
 */
class ProjectTimeFragment : Fragment(), Visibility, AllTimeRecyclerViewAdapter.TimeEntryListener {

    @Inject lateinit var timeOverview: TimeOverviewUseCase
    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var suggestedEntries: SuggestedEntriesUseCase

    /**
     * Starts as an already disposed handle, so the first onVisible passes the guard and loads.
     */
    private var loading = Disposables.disposed()
    private var suggestions = Disposables.disposed()
    private var adapter: AllTimeRecyclerViewAdapter? = null
    private var emptyText: TextView? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback uses them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_project_time, container, false)
        val list: RecyclerView = root.findViewById(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        // The header row is where show puts the overview.
        adapter = AllTimeRecyclerViewAdapter(resourceProvider, this).also { it.setHasHeader(true) }
        list.adapter = adapter
        emptyText = root.findViewById(R.id.empty_text)
        return root
    }

    override fun onVisible() {
        // A load that is still running is not started twice. Once onDestroyView has disposed it,
        // the next showing loads again.
        if (!loading.isDisposed) return
        // Throws if the fragment was not made through newInstance, the only place that puts this
        // id.
        val projectId = requireArguments().getString(PROJECT_ID_KEY)!!
        loading = timeOverview.getTimeOverview(projectId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::show) {
                // A failed load reuses the empty-state text to show the error.
                emptyText?.setText(R.string.project_time_load_error)
                emptyText?.visibility = View.VISIBLE
            }
        suggestions = suggestedEntries.getSuggestedEntries(SuggestedEntriesUseCase.Params.byProjectId(projectId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ entries ->
                adapter?.setSuggestedCount(entries.size)
                // The review card shows only when at least one suggestion exists. Errors from this
                // request are dropped, and the card stays as it was.
                adapter?.setShowReview(entries.isNotEmpty())
            }, {})
    }

    private fun show(result: GetTimeOverviewInfoResult) {
        // A set of the chargeable task ids, so each entry is checked with a hash lookup.
        val chargeableTaskIds = result.chargeableTasks.map { it.taskId }.toSet()
        val total = result.timeEntries.sumOf { it.duration }
        // Example: entries of 90 and 30 minutes, where only the first entry's task is chargeable,
        // give a total of 120, a chargeable 90 and a remainder of 30.
        val chargeable = result.timeEntries.filter { it.taskId in chargeableTaskIds }.sumOf { it.duration }
        val description = getString(R.string.project_time_overview_description,
            TimeEntryHelper.formatMinutesAsClock(total.toLong()), TimeEntryHelper.formatMinutesAsClock(chargeable.toLong()))
        // Keeps only pairs where both the invoice id and its number are present, which yields a
        // map without nulls.
        val labels = result.invoiceIdToNumberMap.entries
            .mapNotNull { (id, number) -> if (id != null && number != null) id to number else null }.toMap()
        adapter?.setOverview(TimeOverview(total, chargeable, total - chargeable, description))
        adapter?.setTimeEntries(result.timeEntries, result.taskIdToTaskMap, labels)
        // The empty text also serves the error case, so a successful load with entries hides it
        // again.
        emptyText?.visibility = if (result.timeEntries.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onTimeEntryClicked(timeEntry: TimeEntry) {
        // Passes the entry's invoiced state along with its project and entry ids.
        val params = ViewTimeEntryParams(timeEntry.projectId, timeEntry.timeEntryId, timeEntry.isInvoiced())
        startActivity(ModifyTimeEntryActivity.newIntent(requireContext(), params))
    }

    override fun onReviewRequested() {
        startActivity(SuggestedTimeEntriesActivity.newIntent(requireContext(), requireArguments().getString(PROJECT_ID_KEY)!!))
    }

    // The tab shows no onboarding card.

    override fun onOnboardingPrimaryClicked() = Unit

    override fun onOnboardingSecondaryClicked() = Unit

    override fun onDestroyView() {
        loading.dispose()
        suggestions.dispose()
        // Nulling these fields makes the safe calls in late callbacks do nothing once the view is
        // gone.
        adapter = null
        emptyText = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The key where newInstance stores the project id; onVisible and onReviewRequested read it
         * back.
         */
        private const val PROJECT_ID_KEY = "project-id-key"

        @JvmStatic
        fun newInstance(projectId: String): ProjectTimeFragment = ProjectTimeFragment().apply {
            arguments = Bundle().apply { putString(PROJECT_ID_KEY, projectId) }
        }
    }
}
