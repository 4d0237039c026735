/*
 * Hosts a project's detail screen as a passive view: ProjectDetailsPresenter is attached with the
 * project id in onCreate, then pushes the project, the tab list, the FAB actions and the
 * permission flags through the set calls, while menu, FAB and dialog taps go back to it. Every
 * flag or project change invalidates the options menu, so onPrepareOptionsMenu works out item
 * visibility again from the stored project, editEnabled and addEnabled. Child screens open for a
 * result, each with its own request code. onActivityResult sends each OK result to the matching
 * presenter call and then reloads the project. The tab pager keeps a map from position to
 * fragment, so the page on screen can be told it is visible.
 */
package com.obvedex.projects.ui.feature.projectdetails.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.di2.InvoiceMethod
import app.estimate.AddDravoTixParams
import app.di2.InvoiceMethodPickerListener
import app.di2.InvoiceMethodsFragment
import app.home.factories.ProjectDetailsTabFactory
import details.ProjectTabs.Tab as ProjectDetailsTab
import expenses.params.AddExpenseParams
import app.projects.details.InvoiceDaoImpl
import app.projects.details.ProjectDetailsPresenter
import app.projects.details.TimerViewModel
import app.quote.display.QuoteTitleOption
import app.task.params.AddTaskParams
import app.timeentry.params.AddTimeEntryParams
import app.ui.binding.SnackbarHandler
import app.ui2.Visibility
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.google.android.material.tabs.TabLayout
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import com.obvedex.projects.presentation.ui.features.assignstaff.AssignStaffActivity
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.presentation.ui.features.location.modifylocation.AddLocationFragment
import com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationActivity
import com.obvedex.projects.ui.feature.onboarding.activity.OnboardingActivity
import com.obvedex.projects.ui.feature.modifyestimatedexpenses.activities.ModifyDravoTixActivity
import com.obvedex.projects.ui.feature.modifyproject.activities.ModifyProjectActivity
import com.obvedex.projects.ui.feature.modifytask.activities.ModifyTaskActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.invoices.create.CreateInvoiceActivity
import com.obvedex.projects.ui.feature.quotes.create.CreateQuoteActivity
import injection.InjectingActivity
import platform.ResourceProvider
import projectparams.CopyProjectParams
import projectparams.EditProjectParams
import shared.OnboardingType
import ui.fabmenu.FabMenuController
import ui.fabmenu.FabMenuController.ChildFab
import ui.fabmenu.ItemAdapter
import javax.inject.Inject

/**
 * The project details screen: the project's tabs, its FAB menu of actions, and the edit, copy,
 * state and delete actions of its menu. [ProjectDetailsPresenter] drives it.
 */
class ProjectDetailsActivity : InjectingActivity(), TimerViewModel, InvoiceMethodPickerListener,
    SwipeRefreshLayout.OnRefreshListener {

    @Inject lateinit var presenter: ProjectDetailsPresenter
    @Inject lateinit var appResources: ResourceProvider
    @Inject lateinit var reviewManager: ReviewManager

    private lateinit var projectId: String
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var fabMenu: FabMenuController
    private lateinit var fabHolder: FabMenuController.FabMenuViewHolder
    /**
     * Created along with the activity. Its tab list stays empty, so the pager shows no pages,
     * until the first setTabs call.
     */
    private val pagerAdapter = TabsAdapter()
    /**
     * The tab asked for by the opening intent. The first setTabs that changes the tab list uses it
     * and then clears it, so later tab updates leave the user on their page.
     */
    private var initialTab: ProjectDetailsTab? = null
    /**
     * Null until the presenter's first setProject. While it is null, the edit, copy, delete and
     * status menu items stay hidden.
     */
    private var project: Project? = null
    /**
     * Permission flags set by the presenter: edit controls the edit, delete and status items, and
     * add controls copy.
     */
    private var editEnabled = false
    private var addEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_details_host)
        // The intent must carry the id, and createIntent always puts it there. A missing extra
        // throws here. The id keys the invoice DAO and every child screen opened from this one.
        projectId = intent.getStringExtra(EXTRA_PROJECT_ID)!!
        // A missing extra, or one that is not a tab, gives null, which means the pager starts on
        // the first tab.
        initialTab = intent.getSerializableExtra(EXTRA_TAB) as? ProjectDetailsTab

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tabs)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        // Each swipe or tab tap tells the newly shown page that it is visible.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })

        fabHolder = FabMenuController.FabMenuViewHolder(findViewById(R.id.fab_menu))
        fabMenu = FabMenuController(presenter, appResources, null)

        // The view is attached before the first reload, so the presenter's answers have a view to
        // land on.
        presenter.attachView(this, InvoiceDaoImpl(projectId))
        presenter.reloadProject()
    }

    override fun onDestroy() {
        // The FAB menu is released and the presenter is told before the activity is torn down.
        fabMenu.release()
        presenter.onDestroy()
        super.onDestroy()
    }

    /** Pager pages start their work only once shown. */
    private fun showPage(position: Int) {
        // This gives null when the page at that position has not been created yet or is not a
        // Visibility. In that case no page is told anything.
        pagerAdapter.current(position)?.onVisible()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.project_details, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Status is null while no project is loaded, and that hides all three status items.
        // Example: with editing enabled and status IN_PROGRESS, Draft and Closed show and In
        // progress is hidden, because an item never offers the status the project already has.
        val status = project?.let { ProjectStatus.fromApiRef(it.status) }
        menu.findItem(R.id.action_edit)?.isVisible = editEnabled && project != null
        menu.findItem(R.id.action_copy)?.isVisible = addEnabled && project != null
        menu.findItem(R.id.action_delete)?.isVisible = editEnabled && project != null
        menu.findItem(R.id.action_status_draft)?.isVisible = editEnabled && status != null && status != ProjectStatus.DRAFT
        menu.findItem(R.id.action_status_in_progress)?.isVisible = editEnabled && status != null && status != ProjectStatus.IN_PROGRESS
        menu.findItem(R.id.action_status_closed)?.isVisible = editEnabled && status != null && status != ProjectStatus.CLOSED
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_edit -> presenter.openProjectEdit()
            // Copy opens the project form with copy params. Its result carries the new project and
            // is handled in onActivityResult.
            R.id.action_copy -> startActivityForResult(
                ModifyProjectActivity.createIntent(this, CopyProjectParams(projectId)), REQUEST_COPY_PROJECT)
            R.id.action_delete -> presenter.onDeleteProjectTapped()
            R.id.action_status_draft -> presenter.changeStatus(ProjectStatus.DRAFT)
            R.id.action_status_in_progress -> presenter.changeStatus(ProjectStatus.IN_PROGRESS)
            R.id.action_status_closed -> presenter.changeStatus(ProjectStatus.CLOSED)
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the branches above count as handled. Any other item goes to the superclass.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed child screen changes nothing here, and no reload follows.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_EDIT_PROJECT -> presenter.onProjectUpdated()
            REQUEST_ADD_TASK -> presenter.onTaskAdded()
            // The time result must carry the user id, the date and the user name. A missing id or
            // name throws at the !!, and null data skips the call.
            REQUEST_ADD_TIME -> data?.let { presenter.onTimeEntryAdded(it.getStringExtra("time-entry-user-id")!!,
                it.getSerializableExtra("date-key") as org.threeten.bp.LocalDate, it.getStringExtra("time-entry-user-name")!!) }
            REQUEST_ADD_ESTIMATED_EXPENSE -> presenter.onDravoTixAdded()
            REQUEST_ADD_EXPENSE -> presenter.onExpenseAdded()
            REQUEST_ADD_LOCATION -> presenter.showLocationAdded()
            REQUEST_CREATE_INVOICE -> presenter.onInvoiceAdded()
            // The quote number comes from the extra that CreateTasksExpensesQuoteFragment writes
            // into its host's result intent.
            REQUEST_CREATE_QUOTE -> data?.getStringExtra("extra-quote-number")?.let { presenter.onQuoteSaved(it) }
            // The assignees come back as a string list under ASSIGN_RESULT_KEY. A missing list
            // skips the call.
            REQUEST_ASSIGN -> data?.getStringArrayListExtra(ASSIGN_RESULT_KEY)
                ?.let { presenter.handleAssigneesChanged(it) }
            // A copy result with no Project under COPIED_PROJECT_EXTRA_KEY opens nothing.
            REQUEST_COPY_PROJECT -> (data?.getSerializableExtra(COPIED_PROJECT_EXTRA_KEY) as? Project)
                ?.let { presenter.openProject(it) }
        }
        // This runs after every OK result, even one with an unknown request code, so the screen
        // redraws whenever a child screen saves.
        presenter.reloadProject()
    }

    override fun bindProgress(progressManager: ItemAdapter) {
        // Only the central progress bar is bound; the other two loading views are passed as null.
        progressManager.bindLoadingViews(null, findViewById(R.id.progress_bar), null)
    }

    override fun setProject(project: Project) {
        this.project = project
        title = project.name
        supportActionBar?.subtitle = project.contactName
        invalidateOptionsMenu()
    }

    override fun setTabs(tabs: List<ProjectDetailsTab?>) {
        val shown = tabs.filterNotNull()
        // An unchanged list returns early. Repeated reloads then do not rebuild the pages or move
        // the user off their tab.
        if (shown == pagerAdapter.tabs) return
        pagerAdapter.tabs = shown
        pagerAdapter.notifyDataSetChanged()
        // Example: for tabs [OVERVIEW, TASKS, TIME] with initialTab TIME, the pager starts at 2.
        // An initial tab that is not in the list gives -1, which takeIf drops, so the start is 0.
        val start = initialTab?.let { shown.indexOf(it) }?.takeIf { it >= 0 } ?: 0
        initialTab = null
        viewPager.currentItem = start
        // This is posted so it runs after the pager has created its pages. current() finds a page
        // only once instantiateItem has stored it.
        viewPager.post { showPage(viewPager.currentItem) }
    }

    override fun setActions(actions: List<ChildFab?>) {
        // Null actions are dropped before the menu is bound.
        fabMenu.bind(fabHolder, actions.filterNotNull().toTypedArray())
        fabMenu.setMenuVisible(actions.isNotEmpty())
    }

    override fun setStatus(status: ProjectStatus) {
        invalidateOptionsMenu()
    }

    override fun setEditEnabled(enabled: Boolean) {
        editEnabled = enabled
        invalidateOptionsMenu()
    }

    override fun setAddEnabled(enabled: Boolean) {
        addEnabled = enabled
        invalidateOptionsMenu()
    }

    override fun setTrackEnabled(enabled: Boolean) {
        // Only the time FAB's enabled state follows the track flag.
        fabHolder.timeFab.isEnabled = enabled
    }

    override fun showMessage(message: String) {
        Snackbar.make(viewPager, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showToast(message: String, duration: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showSnackbar(message: SnackbarHandler.SnackbarMessage?) {
        // A null message is ignored. A RETRY action adds a button that reloads the project.
        message ?: return
        val snackbar = Snackbar.make(viewPager, message.messageStringRes, Snackbar.LENGTH_LONG)
        if (message.snackbarAction == SnackbarHandler.SnackbarAction.RETRY) {
            snackbar.setAction(R.string.snackbar_retry) { presenter.reloadProject() }
        }
        snackbar.show()
    }

    override fun showLoadError() {
        showMessage(getString(R.string.project_details_load_error))
    }

    override fun showInAppReview() {
        // The review request is asynchronous. The flow launches only when the request succeeds,
        // and a failed request shows nothing.
        reviewManager.requestReviewFlow().addOnCompleteListener {
            if (it.isSuccessful) reviewManager.launchReviewFlow(this, it.result)
        }
    }

    override fun showDeleteConfirmation() {
        // Confirming asks the presenter to delete the project. Cancelling is reported to the
        // presenter as well.
        AlertDialog.Builder(this)
            .setTitle(R.string.project_details_delete_title)
            .setMessage(R.string.project_details_delete_message)
            .setPositiveButton(R.string.project_details_delete_confirm) { _, _ -> presenter.deleteProject() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> presenter.onDeleteCanceled() }
            .show()
    }

    override fun showDeleteFailed() {
        showMessage(getString(R.string.project_details_delete_failed))
    }

    override fun showLocationOnboarding() {
        startActivity(OnboardingActivity.createIntent(this, OnboardingType.LocationBasedTimeEntries, projectId))
    }

    override fun hideAssignProgress() {
    }

    /** A tab's pull to refresh reloads the project. */
    override fun onRefresh() = presenter.reloadProject()

    override fun refreshProject() {
        presenter.reloadProject()
    }

    override fun closeProject() {
        // RESULT_OK carries the deleted flag, which tells the caller the project is gone before
        // this screen finishes.
        setResult(Activity.RESULT_OK, Intent().putExtra(PROJECT_DELETED_EXTRA_KEY, true))
        finish()
    }

    override fun openProject(project: Project) {
        // Opens a new details screen for another project, such as a copy, starting on its tasks
        // tab. This screen stays underneath.
        startActivity(createIntent(this, project.projectId, project.currencyCode, ProjectDetailsTab.TAB_PROJECT_TASKS))
    }

    override fun openProjectEdit(projectId: String) {
        startActivityForResult(ModifyProjectActivity.createIntent(this, EditProjectParams(projectId)), REQUEST_EDIT_PROJECT)
    }

    override fun openAssign(projectId: String) {
        // The project id travels under the "extra-parameters" key. The chosen assignees come back
        // through onActivityResult.
        startActivityForResult(
            Intent(this, AssignStaffActivity::class.java).putExtra("extra-parameters", projectId), REQUEST_ASSIGN)
    }

    override fun openTime() {
        // Only the project is set. The task, times and user are left for the time entry form to
        // fill in.
        startActivityForResult(ModifyTimeEntryActivity.newIntent(this, AddTimeEntryParams(projectId = projectId, taskId = null,
            time = null, startHours = null, startMinutes = null, endHours = null, endMinutes = null, user = null)), REQUEST_ADD_TIME)
    }

    override fun openTimeTrackingScreen() = openTime()

    override fun openTasks() {
        startActivityForResult(ModifyTaskActivity.createIntent(this, AddTaskParams(projectId)), REQUEST_ADD_TASK)
    }

    /** On the estimated expenses tab the expenses action adds an estimated expense; elsewhere it adds an expense. */
    override fun openExpenses() =
        if (pagerAdapter.tabs.getOrNull(viewPager.currentItem) == ProjectDetailsTab.TAB_PROJECT_ESTIMATED_EXPENSES)
            /**
             * The choice depends on the tab on screen. An empty tab list makes getOrNull return
             * null, so the plain expense form opens.
             */
            startActivityForResult(ModifyDravoTixActivity.createIntent(this, AddDravoTixParams(projectId)), REQUEST_ADD_ESTIMATED_EXPENSE)
        else startActivityForResult(BelsaDexActivity.createIntent(this, AddExpenseParams(projectId)), REQUEST_ADD_EXPENSE)

    /** Once the location onboarding is seen, the location action adds a location to the project. */
    override fun openLocations() =
        startActivityForResult(ModifyLocationActivity.createIntent(this, AddLocationFragment.Params.AddParams(projectId)), REQUEST_ADD_LOCATION)

    override fun openInvoices(projectId: String) {
        // The picker fragment reports the chosen method back through onInvoiceMethodPicked.
        InvoiceMethodsFragment.newInstance(projectId).show(supportFragmentManager, "invoice-methods")
    }

    /**
     * The picked invoice method goes straight to the presenter.
     */
    override fun onInvoiceMethodPicked(invoiceMethod: InvoiceMethod) = presenter.createInvoiceWith(invoiceMethod)

    override fun openInvoiceCreation(projectId: String, invoiceMethod: InvoiceMethod) {
        startActivityForResult(CreateInvoiceActivity.createIntent(this, projectId, invoiceMethod), REQUEST_CREATE_INVOICE)
    }

    /** The quote action offers the quote methods; the picked one opens its quote form. */
    override fun openQuotes(projectId: String) {
        // The dialog lists the options in their declaration order, so the which index reads from
        // this same array.
        val methods = QuoteTitleOption.values()
        AlertDialog.Builder(this)
            .setItems(methods.map { getString(it.titleId) }.toTypedArray()) { _, which -> presenter.createQuoteWith(methods[which]) }
            .show()
    }

    override fun openQuoteCreation(projectId: String, quoteMethod: QuoteTitleOption) {
        startActivityForResult(CreateQuoteActivity.createIntent(this, projectId, quoteMethod), REQUEST_CREATE_QUOTE)
    }

    private fun selectTab(tab: ProjectDetailsTab) {
        // A tab that is not in the list gives -1, and the pager stays where it is.
        val index = pagerAdapter.tabs.indexOf(tab)
        if (index >= 0) viewPager.currentItem = index
    }

    /**
     * Keeps the fragments it has created, keyed by position, so current() can reach the live page.
     * instantiateItem adds entries and destroyItem removes them.
     */
    private inner class TabsAdapter :
        FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        var tabs: List<ProjectDetailsTab> = emptyList()
        private val pages = HashMap<Int, Fragment>()

        fun current(position: Int): Visibility? = pages[position] as? Visibility

        override fun getCount() = tabs.size

        /**
         * Each tab maps to the factory's own tab enum by constant name, so the two enums must
         * share names. A name the factory lacks makes valueOf throw.
         */
        override fun getItem(position: Int): Fragment =
            ProjectDetailsTabFactory.createFragment(
                ProjectDetailsTabFactory.ProjectDetailsTab.valueOf(tabs[position].name), projectId, false)

        override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { pages[position] = it as Fragment }

        override fun destroyItem(container: android.view.ViewGroup, position: Int, item: Any) {
            pages.remove(position)
            super.destroyItem(container, position, item)
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and recreate every page. A changed tab
         * list then never leaves an old fragment at a position.
         */
        override fun getItemPosition(item: Any): Int = POSITION_NONE

        override fun getPageTitle(position: Int): CharSequence = getString(titleOf(tabs[position]))
    }

    /**
     * The when covers every tab, so a new tab will not compile until it has a title.
     */
    private fun titleOf(tab: ProjectDetailsTab): Int = when (tab) {
        ProjectDetailsTab.TAB_PROJECT_OVERVIEW -> R.string.project_details_tab_overview
        ProjectDetailsTab.TAB_PROJECT_TASKS -> R.string.project_details_tab_tasks
        ProjectDetailsTab.TAB_PROJECT_TIME -> R.string.project_details_tab_time
        ProjectDetailsTab.TAB_PROJECT_ESTIMATED_EXPENSES -> R.string.project_details_tab_estimated_expenses
        ProjectDetailsTab.TAB_PROJECT_EXPENSES -> R.string.project_details_tab_expenses
        ProjectDetailsTab.TAB_PROJECT_LOCATIONS -> R.string.project_details_tab_locations
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "extra-project-id"
        private const val EXTRA_CURRENCY = "extra-currency"
        private const val EXTRA_TAB = "extra-tab"
        private const val PROJECT_DELETED_EXTRA_KEY = "project-deleted-extra-key"
        private const val COPIED_PROJECT_EXTRA_KEY = "extra-project"
        /**
         * Each child screen has its own request code so that onActivityResult can tell the results
         * apart. The codes only need to differ from one another.
         */
        private const val REQUEST_EDIT_PROJECT = 100
        private const val REQUEST_ADD_TASK = 102
        private const val REQUEST_ADD_TIME = 103
        private const val REQUEST_ASSIGN = 104
        private const val REQUEST_COPY_PROJECT = 105
        private const val REQUEST_ADD_ESTIMATED_EXPENSE = 106
        private const val REQUEST_ADD_EXPENSE = 107
        private const val REQUEST_ADD_LOCATION = 108
        private const val REQUEST_CREATE_INVOICE = 109
        private const val REQUEST_CREATE_QUOTE = 110
        private const val ASSIGN_RESULT_KEY = "extra-estimated-expense-selection"

        @JvmStatic
        fun createIntent(context: Context, projectId: String, currency: String?, tab: ProjectDetailsTab?): Intent =
            Intent(context, ProjectDetailsActivity::class.java)
                .putExtra(EXTRA_PROJECT_ID, projectId)
                .putExtra(EXTRA_CURRENCY, currency)
                .putExtra(EXTRA_TAB, tab)
    }
}
