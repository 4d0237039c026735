/*
 * Shows a project's overview screen: a financial summary and lists of invoices, quotes and
 * assigned users, each list with its own empty state, plus a full-screen empty state that replaces
 * the scrolling content on error. ProjectOverviewPresenter drives it through the
 * ProjectOverviewView callbacks, which push models into the three adapters and toggle section
 * visibility. Lifecycle order matters: onCreate reads the project id, onCreateView inflates the
 * binding, onViewCreated binds views, builds the lists and then attaches the presenter, and
 * onDestroyView detaches and unbinds. Pull-to-refresh, snackbar retry and the empty-state click
 * all go through onRefresh to the host's listener.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.invoices.InvoiceActivity
import com.obvedex.projects.ui.feature.projectoverview.fragments.FinancialSummaryViewHolder.FinancialSummaryData
import com.obvedex.projects.ui.feature.quotes.view.ViewQuoteActivity
import com.obvedex.projects.ui.views.EmptySupportingRecyclerView

import ui.fabmenu.ItemAdapter
import imagepicker.ImagePickerListener
import app.overview.AssignedUserAdapter
import app.overview.AssignedUserModel
import app.overview.InvoiceListAdapter
import app.overview.InvoiceListModel
import app.overview.QuoteListAdapter
import app.overview.QuoteListModel
import javax.inject.Inject
import app.helpers.MinMaxRange
import app.databinding.SwipeListBinding
import app.ui.binding.SnackbarHandler
import app.errors2.ErrorDetailsView.ErrorDisplayModel
import app.datetime.StringUtils
import platform.ResourceProvider
import app.ui2.LazyPagerFragment

class ProjectOverviewFragment : LazyPagerFragment(),
  ProjectOverviewView,
  ImagePickerListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Host refresh handler, taken from the context in onAttach and onViewCreated and cleared in
   * onDestroyView; while it is null, every refresh trigger in this fragment does nothing.
   */
  private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null
  /**
   * False on a fresh view, and true after a state restore or after the first onScreenResumed; it
   * decides the flag passed to presenter.fetchData.
   */
  private var restored = false

  companion object {

    /**
     * Bundle key under which create stores the project id and onCreate reads it back.
     */
    const val PROJECT_ID_KEY = "project-id-key"

    @JvmStatic
    fun newInstance(projectId: String): ProjectOverviewFragment = create(projectId)

    fun create(projectId: String): ProjectOverviewFragment {
      // check throws IllegalStateException for any id that StringUtils.isNullOrBlank rejects, so a
      // blank id fails here rather than later in onCreate.
      check(!StringUtils.isNullOrBlank(projectId)) { "Must provide a valid project id. $projectId is not valid" }
      val instance = ProjectOverviewFragment()
      val bundle = Bundle().apply {
        putString(PROJECT_ID_KEY, projectId)
      }
      instance.arguments = bundle
      return instance
    }
  }

  @BindView(R.id.assigned_users_empty_state_container)
  lateinit var assignedUsersEmptyStateContainer: View

  @BindView(R.id.assigned_users_empty_state_image)
  lateinit var assignedUsersEmptyStateImageView: ImageView

  @BindView(R.id.assigned_users_empty_state_text)
  lateinit var assignedUsersEmptyStateTextView: TextView

  @BindView(R.id.assigned_users_list_container)
  lateinit var assignedUsersListContainer: View

  @BindView(R.id.assigned_users_recycler_view)
  lateinit var assignedUsersRecyclerView: EmptySupportingRecyclerView

  @BindView(R.id.assigned_users_title)
  lateinit var assignedUsersTitle: TextView

  @BindView(R.id.empty_state_container)
  lateinit var emptyStateContainer: View

  @BindView(R.id.empty_state_image)
  lateinit var emptyStateImage: ImageView

  @BindView(R.id.empty_state_primary_text)
  lateinit var emptyStatePrimaryText: TextView

  @BindView(R.id.empty_state_secondary_text)
  lateinit var emptyStateSecondaryText: TextView

  @BindView(R.id.summary_title)
  lateinit var financialSummaryTitle: View

  @BindView(R.id.invoices_empty_state_container)
  lateinit var invoicesEmptyStateContainer: View

  @BindView(R.id.invoices_empty_state_image)
  lateinit var invoicesEmptyStateImageView: ImageView

  @BindView(R.id.invoices_empty_state_text)
  lateinit var invoicesEmptyStateTextView: TextView

  @BindView(R.id.invoices_list_container)
  lateinit var invoicesListContainer: View

  @BindView(R.id.invoices_recycler_view)
  lateinit var invoicesRecyclerView: EmptySupportingRecyclerView

  @Inject
  lateinit var presenter: ProjectOverviewPresenter

  @BindView(R.id.progressbar)
  lateinit var progressBar: ProgressBar

  @BindView(R.id.quotes_empty_state_container)
  lateinit var quotesEmptyStateContainer: View

  @BindView(R.id.quotes_empty_state_image)
  lateinit var quotesEmptyStateImageView: ImageView

  @BindView(R.id.quotes_empty_state_text)
  lateinit var quotesEmptyStateTextView: TextView

  @BindView(R.id.quotes_list_container)
  lateinit var quotesListContainer: View

  @BindView(R.id.quotes_recycler_view)
  lateinit var quotesRecyclerView: EmptySupportingRecyclerView

  @BindView(R.id.scrolling_container)
  lateinit var scrollingContent: NestedScrollView

  @BindView(R.id.swiperefresh_container)
  lateinit var swipeRefreshContainer: SwipeRefreshLayout

  @Inject
  lateinit var appResources: ResourceProvider

  @Inject
  lateinit var themeUtils: MinMaxRange

  /**
   * Set in onCreate from the arguments; reading it earlier through getProjectId throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var projectId: String

  private lateinit var invoicesAdapter: InvoiceListAdapter
  private lateinit var quotesAdapter: QuoteListAdapter
  private lateinit var assignedUsersAdapter: AssignedUserAdapter
  private lateinit var financialSummaryViewHolder: FinancialSummaryViewHolder
  /**
   * Assigned in onCreateView; setupViews reads its toolbarInclude, so it must be set before
   * onViewCreated runs.
   */
  private lateinit var binding: SwipeListBinding
  /**
   * Holds the ButterKnife binding made in onViewCreated; onDestroyView releases it along with the
   * destroyed view.
   */
  private lateinit var unbinder: Unbinder

  /**
   * Delegates to the host listener instead of acting itself; the swipe gesture, the snackbar retry
   * and the empty-state click all end here.
   */
  override fun onRefresh() {
    refreshListener?.onRefresh();
  }


  override fun attachProgress(progressManager: ItemAdapter) {
    progressManager.attach(this.swipeRefreshContainer, progressBar,
        swipeRefreshContainer)
  }


  /**
   * The financial summary title shares the invoices visibility, so hiding invoices also hides that
   * title; GONE frees the layout space.
   */
  override fun setInvoicesVisible(visible: Boolean) {
    val visibility = if (visible) View.VISIBLE else View.GONE
    invoicesListContainer.visibility = visibility
    financialSummaryTitle.visibility = visibility
  }

  override fun showSnackbar(args: SnackbarHandler.SnackbarMessage?) {
    args ?: return
    displaySnackbar(args.messageStringRes, args.duration, args.snackbarAction)
  }

  private fun displaySnackbar(@StringRes messageRes: Int, duration: Int, action: SnackbarHandler.SnackbarAction) {
    // Messages that arrive while isUserVisible is false are dropped, not queued, so a page that is
    // not shown gets no snackbar.
    if (!isUserVisible) {
      return
    }
    val snackbar = Snackbar.make(swipeRefreshContainer, messageRes, duration)

    // Only RETRY gets an action button, and a tap on it calls onRefresh; any other action shows a
    // plain message.
    if (action == SnackbarHandler.SnackbarAction.RETRY) {
      snackbar.setAction(R.string.snackbar_retry) { onSnackbarRetryClicked(it) }
    }
    snackbar.show()
  }

  private fun onSnackbarRetryClicked(view: View) {
    onRefresh()
  }

  private fun setupAssignedUsersList() {
    val layoutManager = LinearLayoutManager(context)
    assignedUsersRecyclerView.setLayoutManager(layoutManager)
    // Nested scrolling is off because the lists sit inside the NestedScrollView, which scrolls
    // them all as one page; the other two lists do the same.
    assignedUsersRecyclerView.setNestedScrollingEnabled(false)
    assignedUsersRecyclerView.setEmptyView(assignedUsersEmptyStateContainer)
    // hideEmptyState here sets the default assigned-users empty-state text and image before any
    // data arrives.
    hideEmptyState()
    assignedUsersAdapter = AssignedUserAdapter()
    assignedUsersRecyclerView.adapter = assignedUsersAdapter
  }

  private fun setupInvoicesList() {
    val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
    (layoutManager as LinearLayoutManager).isItemPrefetchEnabled = true
    invoicesRecyclerView.setLayoutManager(layoutManager)
    invoicesRecyclerView.setNestedScrollingEnabled(false)
    invoicesRecyclerView.setEmptyView(invoicesEmptyStateContainer)
    // clearAssignedUsers here installs the default invoices empty-state text and image; the users
    // list is not touched.
    clearAssignedUsers()
    // The invoice and quote adapters take the presenter and appResources, so injection must have
    // happened before setupViews runs.
    invoicesAdapter = InvoiceListAdapter(appResources, presenter)
    invoicesRecyclerView.adapter = invoicesAdapter
  }

  private fun setupQuotesList() {
    val layoutManager = LinearLayoutManager(context)
    quotesRecyclerView.setLayoutManager(layoutManager)
    quotesRecyclerView.setNestedScrollingEnabled(false)
    quotesRecyclerView.setEmptyView(quotesEmptyStateContainer)
    // showLoadError here installs the default quotes empty-state text and image.
    showLoadError()
    quotesAdapter = QuoteListAdapter(appResources, presenter)
    quotesRecyclerView.adapter = quotesAdapter
  }

  private fun setupViews(root: View) {
    swipeRefreshContainer.setOnRefreshListener(this)
    swipeRefreshContainer.setColorSchemeColors(themeUtils.minValue);
    val triggerDistance = resources.getDimensionPixelSize(R.dimen.swipe_layout_trigger_distance);
    swipeRefreshContainer.setDistanceToTriggerSync(triggerDistance);
    // The financial summary is bound through the binding's toolbarInclude, not through a
    // ButterKnife field.
    val fBinding = binding.toolbarInclude
    financialSummaryViewHolder = FinancialSummaryViewHolder(fBinding, appResources)

    setupInvoicesList()
    setupQuotesList()
    setupAssignedUsersList()
    // Starts with the scrolling content shown and the full-screen empty state hidden until the
    // presenter reports an error.
    setEmptyStateVisible2(false)
    // Setting a listener makes the text clickable; showErrorDetails later sets its clickability
    // from each ErrorDisplayModel.
    emptyStateSecondaryText.setOnClickListener(::onEmptyStateClicked)
  }

  private fun onEmptyStateClicked(view: View) {
    onRefresh()
  }

  private fun setAssignedUsersEmptyState(@StringRes textRes: Int, @DrawableRes imageRes: Int) {
    assignedUsersEmptyStateTextView.setText(textRes)
    assignedUsersEmptyStateImageView.setImageResource(imageRes)
  }

  private fun bindFinancialSummary(financialSummaryData: FinancialSummaryData) {
    financialSummaryViewHolder.bind(financialSummaryData)
  }

  private fun setInvoicesEmptyState(@StringRes textRes: Int, @DrawableRes imageRes: Int) {
    invoicesEmptyStateTextView.setText(textRes)
    invoicesEmptyStateImageView.setImageResource(imageRes)
  }

  private fun setQuotesEmptyState(@StringRes textRes: Int, @DrawableRes imageRes: Int) {
    quotesEmptyStateTextView.setText(textRes)
    quotesEmptyStateImageView.setImageResource(imageRes)
  }

  /**
   * Swaps the full-screen empty state and the scrolling content so exactly one of them is VISIBLE;
   * true shows the empty state.
   */
  fun setEmptyStateVisible2(visible: Boolean) {
    emptyStateContainer.visibility = if (visible) View.VISIBLE else View.GONE
    scrollingContent.visibility = if (visible) View.GONE else View.VISIBLE
  }

  override fun showLoadError() {
    setQuotesEmptyState(R.string.project_overview_quotes_empty_state_msg, R.drawable.empty_state_invoice_sml)
  }

  override fun onScreenResumed() {
    // On a fresh view restored is false, so fetchData(true) is called; after a state restore, or
    // on any later resume, restored is true and fetchData(false) is called.
    presenter.fetchData(!restored)
    restored = true
  }

  override val screenName: String
    get() = "project-overview"

  override fun setEmptyStateVisible(visible: Boolean) {
    // Toggles the assigned-users list container, not the full-screen empty state that
    // setEmptyStateVisible2 controls.
    assignedUsersListContainer.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun setQuotesVisible(visible: Boolean) {
    quotesListContainer.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Opens InvoiceActivity for the given invoice; it is skipped while the fragment has no activity,
   * so requireActivity cannot throw here.
   */
  override fun showMessage(projectId: String, invoiceId: String) {
    if (activity != null) {
      startActivity(InvoiceActivity.createIntent(requireActivity(), projectId, invoiceId))
    }
  }

  override fun dismiss() {
    presenter.onRetry()
  }

  /**
   * Opens ViewQuoteActivity for the given quote, with the same activity guard as showMessage.
   */
  override fun showErrorDialog(projectId: String, quoteId: String) {
    if (activity != null) {
      startActivity(ViewQuoteActivity.createIntent(requireActivity(), projectId, quoteId))
    }
  }

  /**
   * Resets the assigned-users empty state to its default message and image; no view is hidden.
   */
  override fun hideEmptyState() {
    setAssignedUsersEmptyState(R.string.project_overview_assigned_users_empty_state_msg, R.drawable.empty_state_assigned_users_sml)
  }

  override fun getProjectId(): String {
    return projectId
  }

  override fun clearAssignedUsers() {
    // Resets the invoices empty state to its default message and image.
    setInvoicesEmptyState(R.string.project_overview_invoices_empty_state_msg, R.drawable.empty_state_invoice_sml)
  }

  /**
   * Hides the scrolling content and fills the full-screen empty state from the model;
   * showFinancialSummary is the call that hides it again.
   */
  override fun showErrorDetails(args: ErrorDisplayModel) {
    setEmptyStateVisible2(true)
    emptyStateSecondaryText.setClickable(args.isSecondaryTextClickable)
    emptyStateImage.setImageResource(args.drawableRes)
    emptyStatePrimaryText.setText(args.primaryTextStringRes)
    emptyStateSecondaryText.setText(args.secondaryTextStringRes)
  }

  override fun showFinancialSummary(financialSummaryData: FinancialSummaryData) {
    setEmptyStateVisible2(false)
    bindFinancialSummary(financialSummaryData)
  }

  override fun showInvoices(invoices: List<InvoiceListModel>) {
    invoicesAdapter.updateModels(invoices)
  }

  /**
   * Uses only the model's primary text and drawable; secondary text and clickability apply to the
   * full-screen empty state alone.
   */
  override fun showInvoicesEmptyState(args: ErrorDisplayModel) {
    setInvoicesEmptyState(args.primaryTextStringRes, args.drawableRes)
  }

  override fun showQuotesEmptyState(args: ErrorDisplayModel) {
    setQuotesEmptyState(args.primaryTextStringRes, args.drawableRes)
  }

  /**
   * Fills the assigned users list and puts the count in its header, for example "3" for three
   * users.
   */
  override fun showAssignedUsers(assignedUsers: List<AssignedUserModel>) {
    assignedUsersTitle.setText(
        getString(R.string.project_overview_assigned_users_header,
            assignedUsers.size))
    assignedUsersAdapter.updateModels(assignedUsers)
  }

  override fun showAssignedUsersEmptyState(args: ErrorDisplayModel) {
    setAssignedUsersEmptyState(args.primaryTextStringRes, args.drawableRes)
  }

  /**
   * Fills the quotes list.
   */
  override fun showQuotes(quotes: List<QuoteListModel>) {
    quotesAdapter.updateModels(quotes)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireArguments throws IllegalStateException when the fragment has no arguments, and a
    // missing key throws IllegalArgumentException, so instances must come from create.
    projectId = requireArguments().getString(PROJECT_ID_KEY) ?: throw IllegalArgumentException("Project ID Required")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Binding must come first, because setupViews and every view callback touch @BindView fields
    // that stay lateinit until now.
    unbinder = ButterKnife.bind(this, view)
    // Reads the listener again from the current context; a host that is not an OnRefreshListener
    // leaves it null.
    refreshListener = context as? SwipeRefreshLayout.OnRefreshListener
    setupViews(view)
    restored = savedInstanceState != null
    // The presenter is attached last, so its callbacks find the adapters and the financial summary
    // holder already built.
    presenter.attachView(this)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    presenter.onCreate()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val v: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_project_overview, container, false)
    // The cast throws ClassCastException if the layout's generated binding is not a
    // SwipeListBinding.
    binding = v as SwipeListBinding
    return binding.root
  }

  override fun onStart() {
    super.onStart();
    presenter.onRetry();
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The refresh listener is removed and the presenter detached before unbind, so no callback
    // reaches views whose bindings are being released.
    swipeRefreshContainer.setOnRefreshListener(null)
    presenter.detachView()
    refreshListener = null;
    unbinder.unbind()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Only a context that implements OnRefreshListener replaces the listener; otherwise the
    // current value is kept.
    if (context is SwipeRefreshLayout.OnRefreshListener) {
      refreshListener = context;
    }
  }
}
