/*
 * Displays one time entry and passes its button taps to an injected presenter, which answers
 * through the EditTimeEntryView methods to fill fields, switch actions and navigate. The entry's
 * ids come from the parcelable arguments and reach the presenter before attachView. Every resume
 * calls fetchData, so when the edit form returns new ids the entry reloads under them. The action
 * buttons follow the presenter's available actions each time the invoiced state is set, unless
 * disableActions has run, after which they stay hidden.
 */
package timeentry.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.calendar.ui.DatePickerFragment
import app.timeentry.params.CopyTimeEntryParams
import app.timeentry.params.UpdateTimeEntryParams
import app.timeentry.params.ViewTimeEntryParams
import base.BaseTrackedFragment
import com.google.android.play.core.review.ReviewManager
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.feature.invoices.InvoiceActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import javax.inject.Inject
import org.threeten.bp.LocalDate
import ui.fabmenu.ItemAdapter

/**
 * Shows one time entry, with the actions its [EditTimeEntryPresenter] allows: edit, copy to
 * another date, delete, and mark or unmark as invoiced.
 */
class ViewTimeEntryFragment : BaseTrackedFragment(), EditTimeEntryView, DatePickerFragment.DatePickerListener {

    @Inject
    lateinit var presenter: EditTimeEntryPresenter

    @Inject
    lateinit var reviewManager: ReviewManager

    /**
     * The last entry and task from setTimeEntry, kept so that setInvoiced can work out the actions
     * again.
     */
    private var timeEntry: TimeEntry? = null
    private var task: Task? = null
    /**
     * Cleared for good by disableActions. showActions and setDetailsEditable both check it, so
     * hidden actions never come back.
     */
    private var actionsEnabled = true

    /**
     * Read from the arguments on each access; throws if newInstance was not used.
     */
    private val params: ViewTimeEntryParams
        get() = requireArguments().getParcelable(ARG_PARAMS)!!

    override val screenName: String = "view-time-entry"

    override fun onScreenResumed() {
        // Fetching on every resume picks up changes made in the screens opened from here.
        presenter.fetchData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_view_time_entry, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ids are set before attachView, so the presenter holds them once it is attached.
        presenter.setProjectId(params.projectId)
        presenter.setTimeEntryId(params.timeEntryId)
        view.findViewById<Button>(R.id.view_time_entry_edit).setOnClickListener { presenter.openTaskDetails() }
        view.findViewById<Button>(R.id.view_time_entry_copy).setOnClickListener { presenter.openEntryDate() }
        view.findViewById<Button>(R.id.view_time_entry_delete).setOnClickListener { presenter.deleteTimeEntry() }
        view.findViewById<Button>(R.id.view_time_entry_invoiced).setOnClickListener { presenter.markInvoiced() }
        view.findViewById<TextView>(R.id.view_time_entry_invoice).setOnClickListener { presenter.openInvoice() }
        presenter.attachView(this, EditTimeEntryState(params.projectId, params.timeEntryId))
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setDetailsEditable(detailsEditable: Boolean) {
        // Enabled only while the details are editable and the actions have not been disabled.
        requireView().findViewById<View>(R.id.view_time_entry_edit).isEnabled = detailsEditable && actionsEnabled
    }

    override fun setInvoiced(invoiced: Boolean) {
        requireView().findViewById<TextView>(R.id.view_time_entry_status).setText(
            if (invoiced) R.string.time_entry_status_invoiced else R.string.time_entry_status_not_invoiced
        )
        // Before setTimeEntry has run there is no entry, so only the status text changes.
        timeEntry?.let { showActions(it, task) }
    }

    override fun showTimeEntries() {
        requireActivity().finish()
    }

    override fun setProgressManager(progressManager: ItemAdapter) {
        // Only the progress view is bound, with no refresh or content view. ItemAdapter therefore
        // shows progress here only during the first load, and later loads show nothing.
        progressManager.bindLoadingViews(null, requireView().findViewById(R.id.view_time_entry_progress), null)
    }

    override fun disableActions() {
        actionsEnabled = false
        // The copy button is hidden too, even though showActions never sets its visibility.
        listOf(R.id.view_time_entry_edit, R.id.view_time_entry_copy, R.id.view_time_entry_delete, R.id.view_time_entry_invoiced)
            .forEach { requireView().findViewById<View>(it).visibility = View.GONE }
    }

    override fun setInvoice(invoiced: Boolean, invoice: Invoice?) {
        requireView().findViewById<TextView>(R.id.view_time_entry_invoice).apply {
            // The invoice number link appears only when there is an invoice; otherwise its text is
            // empty.
            visibility = if (invoice != null) View.VISIBLE else View.GONE
            text = invoice?.number.orEmpty()
        }
        // Having an invoice counts as invoiced even when the flag is false.
        setInvoiced(invoiced || invoice != null)
    }

    override fun saveDate(params: CopyTimeEntryParams) {
        startActivity(ModifyTimeEntryActivity.newIntent(requireContext(), params))
    }

    override fun showInAppReview() {
        reviewManager.requestReviewFlow().addOnCompleteListener {
            // The review flow launches only if the request succeeded and the fragment still has an
            // activity.
            if (it.isSuccessful) activity?.let { host -> reviewManager.launchReviewFlow(host, it.result) }
        }
    }

    override fun navigateToTask(params: UpdateTimeEntryParams) {
        // Started for a result, so that onActivityResult receives the ids, which may have changed.
        startActivityForResult(ModifyTimeEntryActivity.newIntent(requireContext(), params), REQUEST_EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit form hands back the entry's ids: its project may have changed, and the entry
        // is loaded again by them when the screen resumes.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            // Sets the host's result to OK, as closeView does, to record that the entry was
            // edited.
            requireActivity().setResult(Activity.RESULT_OK)
            data.getStringExtra(EXTRA_PROJECT_ID)?.let { presenter.setProjectId(it) }
            // A missing extra leaves the earlier id in place.
            data.getStringExtra(EXTRA_TIME_ENTRY_ID)?.let { presenter.setTimeEntryId(it) }
        }
    }

    override fun navigateToDate(date: LocalDate) {
        DatePickerFragment.newInstance(date, null).show(childFragmentManager, "tag-date-picker")
    }

    override fun onDateSelected(date: LocalDate) {
        presenter.onDateSelected(date)
        presenter.updateDate(date)
    }

    override fun setTimeEntry(entry: TimeEntry, parentTask: Task?) {
        // Stored before the setInvoiced call below, which reads timeEntry to decide the actions.
        timeEntry = entry
        task = parentTask
        val root = requireView()
        root.findViewById<TextView>(R.id.view_time_entry_project).text =
            getString(R.string.time_entry_contact_project, entry.contactName, entry.projectName)
        root.findViewById<TextView>(R.id.view_time_entry_task).text = entry.taskName
        root.findViewById<TextView>(R.id.view_time_entry_user).text = entry.userName
        root.findViewById<TextView>(R.id.view_time_entry_duration).text = presenter.formatMinutes(entry.duration)
        root.findViewById<TextView>(R.id.view_time_entry_description).text = entry.description.orEmpty()
        entry.date?.let { setDateText(presenter.formatDate(it)) }
        // Either flag makes the entry count as invoiced.
        setInvoiced(entry.isInvoiced() || entry.isInvoicedWithoutInvoiceId())
    }

    private fun showActions(entry: TimeEntry, parentTask: Task?) {
        // After disableActions, nothing is shown again.
        if (!actionsEnabled) return
        val actions = presenter.getAvailableActions(entry, parentTask)
        val root = requireView()
        root.findViewById<View>(R.id.view_time_entry_edit).visibility =
            if (EditTimeEntryAction.EDIT_DETAILS in actions) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.view_time_entry_delete).visibility =
            if (EditTimeEntryAction.DELETE in actions) View.VISIBLE else View.GONE
        root.findViewById<Button>(R.id.view_time_entry_invoiced).apply {
            // One button serves both directions. It shows when either invoicing action is allowed,
            // and it is labelled unmark when unmarking is available, mark otherwise.
            visibility = if (EditTimeEntryAction.MARK_INVOICED in actions || EditTimeEntryAction.UNMARK_INVOICED in actions) View.VISIBLE else View.GONE
            setText(if (EditTimeEntryAction.UNMARK_INVOICED in actions) R.string.time_entry_unmark_invoiced else R.string.time_entry_mark_invoiced)
        }
    }

    override fun openInvoiceView(projectId: String?, invoiceId: String?) {
        // Does nothing unless both ids are present.
        if (projectId != null && invoiceId != null) {
            startActivity(InvoiceActivity.createIntent(requireContext(), projectId, invoiceId))
        }
    }

    override fun closeView() {
        // The result is set before finishing, so that it is recorded for the caller of the host
        // activity.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun setDateText(date: String) {
        requireView().findViewById<TextView>(R.id.view_time_entry_date).text = date
    }

    companion object {
        private const val ARG_PARAMS = "view-time-entry-params"
        /**
         * The request code that picks out the edit form's result in onActivityResult.
         */
        private const val REQUEST_EDIT = 1704
        /**
         * Extra keys read from the edit form's result intent: the entry's project id and its own
         * id.
         */
        private const val EXTRA_PROJECT_ID =
            "com.obvedex.projects.presentation.ui.features.modifytimeentry.ModifyTimeEntryConstants.PROJECT_ID_KEY"
        private const val EXTRA_TIME_ENTRY_ID =
            "com.obvedex.projects.presentation.ui.features.modifytimeentry.ModifyTimeEntryConstants.TIME_ENTRY_ID_KEY"

        @JvmStatic
        fun newInstance(params: ViewTimeEntryParams): ViewTimeEntryFragment = ViewTimeEntryFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
