/*
 * Shows the project list screen and turns user actions into presenter calls. The injected
 * presenter pushes state in through the screen methods: the list, the sort order and assignment
 * scope, the status filter title, whether the FAB is shown and whether the menu is visible. Taps
 * on the titles, menu items and the FAB open child picker dialogs, each with its own tag. The
 * chosen option comes back through a callback and is mapped to an enum by ordinal before it is
 * forwarded. Injection happens in onAttach, the adapter is built in onCreate, and the view is
 * attached in onViewCreated. Activity results either open the details of a newly created project
 * or tell the presenter that a project was deleted.
 */
package com.obvedex.projects.ui.feature.mainactivity.allprojects.fragments

import app.projects.list.ProjectListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import platform.ResourceProvider
import app.ui2.BaseRecyclerFragment
import butterknife.BindView
import checklist.ChecklistBottomPickerFragment
import checklist.ChecklistOption
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding2.view.RxView
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.account.AccountActivity
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import com.obvedex.projects.ui.feature.modifyproject.activities.ModifyProjectActivity
import details.ProjectTabs.Tab
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import injection.FragmentInjector as Injector
import app.helpers.debounceTransformer as clicksTransformer
import app.helpers.bindSearchView as onSearchQueryChanged
import app.filter.QueryScope as ProjectFilter
import app.filter.SortOption as ProjectSorting
import app.filter.ProjectStatus as ProjectStatusFilter
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import projectparams.AddProjectParams
import app.projectlist.ProjectListItemView
import app.projectlist.ProjectListView
import app.projectlist.ProjectsScreen
import recycler.DecoratorSource
import timber.log.Timber
import views.hideLoading
import app.ui.common.BottomPickerOption
import app.ui.common.FabConfig
import app.ui.common.OptionsDialogFragment

/**
 * Acts as the presenter's screen and as the callback target for the status, filter, sorting and
 * checklist pickers it shows as child dialogs.
 */
class AllProjectsFragment : BaseRecyclerFragment<ProjectListAdapter>(), ProjectsScreen,
  OptionsDialogFragment.OptionSelectionListener, SortingPickerFragment.Callback,
  ChecklistBottomPickerFragment.Callback {

  /**
   * Injected in onAttach, so it can be used from onCreate on. It also serves as the swipe-refresh
   * listener and as the adapter's callback.
   */
  @Inject lateinit var presenter: ProjectListView
  @Inject lateinit var appResources: ResourceProvider

  private lateinit var adapter: ProjectListAdapter
  /**
   * The host activity, cast in onAttach and cleared in onDetach. The null-safe calls drop FAB and
   * search notifications while the fragment is detached.
   */
  private var activityListener: ProjectListItemView? = null
  /**
   * The last filter passed to showFilter. Its identity decides whether the list scrolls to the
   * top, and showFilterPicker does nothing while it is null.
   */
  private var projectFilter: ProjectStatusFilter? = null

  private val disposables = CompositeDisposable()

  /**
   * Set only by setRefreshing2 and read by onCreateOptionsMenu, which inflates the menu only while
   * this is true.
   */
  private var menuVisible: Boolean = false

  private var attached: Boolean = false

  @BindView(R.id.small_title_layout) lateinit var smallTitleContainer: View
  @BindView(R.id.small_title) lateinit var smallTitle: MaterialButton
  @BindView(R.id.big_title_layout) lateinit var bigTitle: MaterialButton
  @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
  @BindView(R.id.search_view) lateinit var searchView: MaterialSearchView
  @BindView(R.id.filter_text) lateinit var filterText: TextView

  override fun getRetryClickListener(): View.OnClickListener {
      // The presenter is held weakly, so a retry click after it has been collected does nothing.
      val weakPresenter = WeakReference(presenter)
      return View.OnClickListener {
        weakPresenter.get()?.onRefresh()
      }
  }

  override val screenName: String
    get() = SCREEN_NAME

  override fun showStatus(status: ProjectStatus) {
    activity?.let {
      // The result returns under NEW_PROJECT_REQUEST_CODE and is handled in onActivityResult.
      startActivityForResult(
        ModifyProjectActivity.createIntent(it, AddProjectParams(status)),
        NEW_PROJECT_REQUEST_CODE
      )
    }
  }

  override fun onOptionChosen(tag: String?, item: BottomPickerOption) {
    if (tag == TAG_PROJECT_STATUS_PICKER) {
      // The option id was built from a ProjectStatus ordinal in showProjectStatusPicker, so
      // indexing values() with it gives the same constant back. An id outside the range of
      // values() throws.
      presenter.onStatusSelected(ProjectStatus.values()[item.id.toInt()])
    }
  }

  override fun addProject(project: Project?) {
    // A null project, or one with an empty projectId, is ignored. Otherwise its details open on
    // the overview tab.
    if (project != null && project.projectId.isNotEmpty()) {
      openProjectDetails(project, Tab.TAB_PROJECT_OVERVIEW)
    }
  }

  override fun showFilter(filter: ProjectStatusFilter) {
    // Compared by reference. The first call, made while projectFilter is still null, also scrolls
    // to the top.
    if (projectFilter !== filter) {
      recyclerView.scrollToPosition(0)
    }
    projectFilter = filter
    val values = resources.getStringArray(R.array.toolbar_spinner_content_array)
    // The title is picked by ordinal, so the string array must list its entries in the same order
    // as the enum constants.
    val filterTitle = values[filter.ordinal]
    smallTitle.contentDescription = getString(R.string.accessibility_project_filter, filterTitle)
    smallTitle.text = filterTitle
    bigTitle.contentDescription = getString(R.string.accessibility_project_filter, filterTitle)
    bigTitle.text = filterTitle
  }

  override fun showFilterSelection(filter: ProjectFilter) {
    // Only MINE shows the assigned-to-me label. Every other scope, including ALL, shows the
    // all-projects label.
    filterText.setText(if (filter === ProjectFilter.MINE) R.string.project_state_assigned_to_me else R.string.project_state_all_projects)
  }

  override fun setCanCreate(canCreate: Boolean) {
    if (canCreate) {
      // The FAB opens the status picker, which offers only DRAFT and IN_PROGRESS as starting
      // states for a new project.
      activityListener?.setFabConfig(FabConfig(R.string.add_new_project_button_label, R.drawable
        .ic_add_white) {
        showProjectStatusPicker()
      })
    } else {
      activityListener?.setFabConfig(null)
    }
  }

  override fun showEmptyState() {
    adapter.showFooter()
  }

  override fun onScreenResumed() {
    presenter.onResume(false)
  }

  private fun showProjectStatusPicker() {
    val options: MutableList<BottomPickerOption> = ArrayList()
    options.add(BottomPickerOption(ProjectStatus.DRAFT.ordinal.toLong(),
      getString(R.string.project_state_draft), null))
    options.add(BottomPickerOption(ProjectStatus.IN_PROGRESS.ordinal.toLong(),
      getString(R.string.project_state_in_progress), null))
    val title = getString(R.string.project_status_picker_title)
    OptionsDialogFragment.newInstance(title, options).show(childFragmentManager,
      TAG_PROJECT_STATUS_PICKER)
  }

  override fun setRefreshing2(isRefreshing: Boolean) {
    // The menu is visible while isRefreshing is true. When it is false, the search is closed as
    // well. invalidateOptionsMenu makes onCreateOptionsMenu run again with the new flag.
    menuVisible = isRefreshing
    if (!isRefreshing) {
      searchView.closeSearch()
    }
    activity?.invalidateOptionsMenu()
  }

  override fun getLayoutResId(): Int {
    return R.layout.fragment_all_projects
  }

  override fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener {
    return presenter
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar(view)
    // Tells the host VISIBLE when search opens and GONE when it closes.
    searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
      override fun onSearchViewShown() {
        activityListener?.onProjectSelected(View.VISIBLE)
      }

      override fun onSearchViewClosed() {
        activityListener?.onProjectSelected(View.GONE)
      }
    })
    // Attached only after the bound views and the search listener are ready, because the presenter
    // may call the screen methods right away.
    presenter.attachView(this)
    // Both titles open the same filter picker. Clicks pass through clicksTransformer, and errors
    // are only logged so the subscription is not left crashing.
    disposables.addAll(
      RxView.clicks(smallTitle).compose(clicksTransformer())
        .subscribe({ showFilterPicker() }, { Timber.e(it) }),
      RxView.clicks(bigTitle).compose(clicksTransformer())
        .subscribe({ showFilterPicker() }, { Timber.e(it) })
    )
  }

  private fun setupToolbar(view: View?) {
    // Registered before the activity cast, so query changes reach the presenter even when the host
    // is not an AppCompatActivity.
    searchView.onSearchQueryChanged { presenter.onSearchChanged(it) }
    val appCompatActivity = activity as? AppCompatActivity ?: return
    appCompatActivity.setSupportActionBar(toolbar)
    appCompatActivity.supportActionBar?.let { actionBar ->
      val upArrow = ResourcesCompat.getDrawable(resources, R.drawable.ic_account,
        appCompatActivity
          .theme)
        ?.mutate()
      val primaryColor = ResourcesCompat.getColor(resources, R.color.primaryColor, appCompatActivity
        .theme)
      upArrow?.setTint(primaryColor)
      actionBar.setDisplayHomeAsUpEnabled(true)
      actionBar.setDisplayShowHomeEnabled(true)
      // The toolbar holds its own title and scope.
      actionBar.setDisplayShowTitleEnabled(false)
      // The account icon takes the place of the up arrow. A home click opens AccountActivity in
      // onOptionsItemSelected.
      actionBar.setHomeAsUpIndicator(upArrow)
    }
  }

  override fun setUpRecyclerView() {
    super.setUpRecyclerView()
    setSecondaryTextClickListener {
      presenter.onRefresh()
    }
  }

  override fun onDestroyView() {
    // Subscriptions are cleared before the presenter is destroyed, so a click arriving in between
    // cannot reach a torn-down presenter.
    disposables.clear()
    presenter.onDestroy()
    super.onDestroyView()
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the fields are set before any base-class code uses
    // them. The cast below throws if the host does not implement ProjectListItemView.
    Injector.inject(this)
    super.onAttach(context)
    activityListener = context as ProjectListItemView
    attached = true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    // Built once per fragment instance, so it outlives recreated views. createAdapter and
    // createPresenter both return this same object.
    adapter = ProjectListAdapter(appResources, presenter)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    if (menuVisible) {
      inflater.inflate(R.menu.all_projects, menu)
    }
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onDetach() {
    super.onDetach()
    activityListener = null
  }

  override fun createAdapter(): ProjectListAdapter {
    return adapter
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        startActivity(Intent(requireContext(), AccountActivity::class.java))
        return true
      }
      R.id.action_search -> {
        searchView.showSearch()
        return true
      }
      R.id.action_filter -> {
        showSortingPicker()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun createPresenter(): DecoratorSource<*> {
    // The adapter itself is the DecoratorSource.
    return createAdapter()
  }

  override fun showProjects(
    projectList: List<Project>?,
    query: String?,
    sortOrder: ProjectSorting?,
    filter: ProjectFilter?
  ) {
    // Jump back to the top only when the sorting or the assignment filter really changed
    val scroll = (sortOrder != null && adapter.getSortOrder() != null && sortOrder !== adapter.getSortOrder())
      || (filter != null && adapter.getFilter() != null && filter !== adapter.getFilter())
    // The update must come after the scroll check, because the check compares against the
    // adapter's previous values. For example, a previous sort A and a new sort B set scroll, while
    // a previous null, as on the first load, does not.
    adapter.update(projectList, query, sortOrder, filter)
    view?.hideLoading()
    // An empty or null list never scrolls.
    if (!projectList.isNullOrEmpty() && scroll) {
      recyclerView.scrollToPosition(0)
    }
  }

  override fun onOptionClicked(tag: String?, item: ChecklistOption) {
    // No tag check. Any checklist click is read as a ProjectSorting ordinal.
    presenter.onSortingSelected(ProjectSorting.values()[item.id.toInt()])
  }

  override fun setLoading(loading: Boolean) {
  }

  private fun showFilterPicker() {
    // Offers DRAFT, INPROGRESS and CLOSED, with the current filter's ordinal preselected.
    projectFilter?.let { filter ->
      val options: MutableList<ChecklistOption> = ArrayList()
      options.add(ChecklistOption(ProjectStatusFilter.DRAFT.ordinal.toLong(),
        getString(R.string.project_state_draft)))
      options.add(ChecklistOption(ProjectStatusFilter.INPROGRESS.ordinal.toLong(),
        getString(R.string.project_state_in_progress)))
      options.add(ChecklistOption(ProjectStatusFilter.CLOSED.ordinal.toLong(),
        getString(R.string.project_state_in_closed)))
      val title = getString(R.string.project_filter_title)
      ChecklistBottomPickerFragment.newInstance(title, options, filter.ordinal.toLong())
        .show(childFragmentManager, TAG_FILTER_PICKER)
    }
  }

  override fun onOptionSelected(tag: String?, item: ChecklistOption) {
    // Only results from the filter picker's tag are forwarded.
    if (tag == TAG_FILTER_PICKER) {
      presenter.onFilterChanged(ProjectStatusFilter.values()[item.id.toInt()])
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      NEW_PROJECT_REQUEST_CODE -> {
        if (resultCode == Activity.RESULT_OK && data?.extras != null) {
          // The created project is read from the result extras and opened on the tasks tab.
          val project = data.getSerializableExtra(NEW_PROJECT_EXTRA_KEY) as Project
          openProjectDetails(project, Tab.TAB_PROJECT_TASKS)
        }
      }
      PROJECT_DETAILS_REQUEST_CODE -> {
        if (resultCode == Activity.RESULT_OK && data?.extras != null) {
          handleProjectDeleted(data)
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  private fun handleProjectDeleted(data: Intent) {
    // A missing extra counts as false, so the presenter is told only about an explicit deletion.
    val projectDeleted = data.getBooleanExtra(PROJECT_DELETED_EXTRA_KEY, false)
    if (projectDeleted) {
      presenter.onProjectDeleted()
    }
  }

  private fun openProjectDetails(project: Project, tab: Tab) {
    // If the fragment has no activity, nothing is started. Results return under
    // PROJECT_DETAILS_REQUEST_CODE.
    activity?.let { activity ->
      startActivityForResult(
        ProjectDetailsActivity.createIntent(activity, project.projectId, project.currencyCode, tab), PROJECT_DETAILS_REQUEST_CODE)
    }
  }

  override fun onOptionChosen(tag: String?, item: ChecklistOption) {
    // Maps the checklist id to a ProjectFilter by ordinal, without checking the tag.
    presenter.onAssignedFilterChanged(ProjectFilter.values()[item.id.toInt()])
  }

  private fun showSortingPicker() {
    // Both values come from the adapter. Until showProjects has stored non-null ones, the filter
    // menu item silently does nothing.
    val sortOrder = adapter.getSortOrder() ?: return
    val filter = adapter.getFilter() ?: return
    SortingPickerFragment.newInstance(
      filter.ordinal.toLong(),
      sortOrder.ordinal.toLong()
    ).show(childFragmentManager, TAG_SORTING_PICKER)
  }

  companion object {

    /**
     * The request codes tell results from the create screen and the details screen apart. The tags
     * identify the child dialogs in onOptionChosen and onOptionSelected.
     */
    private const val NEW_PROJECT_REQUEST_CODE = 422
    private const val NEW_PROJECT_EXTRA_KEY = "new-project-key"
    private const val PROJECT_DELETED_EXTRA_KEY = "project-deleted-extra-key"
    private const val PROJECT_DETAILS_REQUEST_CODE = 423
    private const val TAG_FILTER_PICKER = "tag-filter-picker"
    private const val TAG_SORTING_PICKER = "tag-sorting-picker"
    private const val TAG_PROJECT_STATUS_PICKER = "tag-project-status-picker"
    private const val SCREEN_NAME = "projects-list"
  }
}
