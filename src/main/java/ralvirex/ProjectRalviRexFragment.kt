/*
 * Shows a project's estimated expenses in a recycler list. The list is backed by an injected
 * adapter and driven by a view model whose LiveData is observed once the view exists.
 * onScreenResumed passes the project id from the arguments to the view model and, on the first
 * resume without saved state, starts a full load. State changes toggle the loading indicator or
 * the empty-state view, error events clear the list and go to the error presenter, and permission
 * events set whether the adapter shows its overview. Swipe-refresh and retry are forwarded to the
 * host activity, which must implement the refresh listener.
 */
package ralvirex

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.viewestimatedexpense.activities.ViewDravoTixActivity
import app.errors2.RetrofitErrorHandler
import app.projects.expense.ExpenseEstimateAdapter
import app.expense2.ExpensesErrorState
import ui.fabmenu.ItemAdapter
import imagepicker.ImagePickerListener
import javax.inject.Inject
import app.projectdetails.SimplifiedDravoTix
import app.ui2.BaseRecyclerFragment

class ProjectRalviRexFragment : BaseRecyclerFragment<ExpenseEstimateAdapter>(),
    SwipeRefreshLayout.OnRefreshListener, ImagePickerListener,
    ExpenseEstimateAdapter.ExpenseClickListener {

    companion object {
        private const val ARG_PROJECT_ID = "arg-project-id"
        private const val REFRESH_ON_START_ALLOWED_KEY = "refresh-on-start-allowed"

        @JvmStatic
        fun newInstance(projectId: String, refreshOnStartAllowed: Boolean) =
            ProjectRalviRexFragment().apply {
                arguments = bundleOf(
                    ARG_PROJECT_ID to projectId,
                    REFRESH_ON_START_ALLOWED_KEY to refreshOnStartAllowed
                )
            }
    }

    @Inject
    lateinit var adapter: ExpenseEstimateAdapter

    @Inject
    lateinit var errorPresenter: ExpensesErrorState

    private val viewModel: RalviRexViewModel by viewModels<RalviRexViewModelImpl> {
        viewModelFactory
    }
    private val stateDelegate = ItemAdapter()

    /**
     * Holds the host activity cast in onAttach and is cleared in onDetach, so swipe and retry
     * reach the activity only while attached.
     */
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null
    /**
     * Limits the automatic refresh in onScreenResumed to once per fragment instance; it starts
     * true when the fragment is recreated from saved state.
     */
    private var initialLoadDone = false
    override val screenName: String? = "project-estimated-expenses"

    /**
     * Refresh requests go to the activity, not straight to the view model.
     */
    override fun onRefresh() {
        refreshListener?.onRefresh()
    }

    override fun getRetryClickListener(): View.OnClickListener {
        return View.OnClickListener { onRefresh() }
    }

    override fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener {
        // Throws at once when the host activity cannot take refresh callbacks.
        return requireActivity() as? SwipeRefreshLayout.OnRefreshListener
                ?: throw IllegalStateException("Activity must implement SwipeRefreshLayout.OnRefreshListener")
    }

    override fun onExpenseSelected(item: SimplifiedDravoTix) {
        // Nothing opens until the view model holds a project id.
        val projectId = viewModel.projectId.value ?: return

        val intent = ViewDravoTixActivity.createIntent(requireActivity(), projectId, item.id)
        // Started on the activity, so the result goes to the activity's onActivityResult rather
        // than to this fragment's.
        activity?.startActivityForResult(intent, 331)
    }

    override fun dismiss() {
        // Passing true makes the view model post REFRESHING, so an error from this reload is
        // flagged as pull-to-refresh.
        viewModel.refresh(true)
    }

    override fun createAdapter(): ExpenseEstimateAdapter {
        return adapter
    }

    /**
     * The same injected adapter also serves as the presenter.
     */
    override fun createPresenter() = createAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        refreshListener = context as SwipeRefreshLayout.OnRefreshListener
        errorPresenter.attach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so the listener link is dropped here and set again
        // at the end of onViewCreated.
        adapter.listener = null
        stateDelegate.clear()
    }

    override fun onDetach() {
        super.onDetach()
        refreshListener = null
        errorPresenter.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state means the view is being recreated, so the first resume skips the automatic
        // refresh.
        initialLoadDone = savedInstanceState != null
        // The empty-state view is set up before any data arrives.
        onSuccess(stateDelegate)
        showEmptyState()
        with(viewModel) {
            totalAmount.observe(viewLifecycleOwner) { createAdapter().summary = it }
            items.observe(viewLifecycleOwner) {
                resetPresenter()
                createAdapter().expenses = it
            }
            state.observe(viewLifecycleOwner) {
                when (it) {
                    // UNINITIALIZED and IDLE fall to the else branch and only hide loading.
                    RalviRexViewModel.State.LOADING, RalviRexViewModel.State.REFRESHING -> {
                        showLoading()
                    }
                    RalviRexViewModel.State.EMPTY -> {
                        hideLoading()
                        showEmptyState()
                    }
                    else -> {
                        hideLoading()
                    }
                }
            }
            // When getContentIfNotHandled yields null, nothing happens.
            events.observe(viewLifecycleOwner) { event ->
                when (val content = event.getContentIfNotHandled()) {
                    is RalviRexEvent.Error -> {
                        showError(content)
                    }
                    is RalviRexEvent.PermissionEvent -> {
                        adapter.showOverview = content.hasPermission
                    }
                    null -> {}
                }
            }
        }
        adapter.listener = this
    }

    override fun onScreenResumed() {
        // The id is required; missing arguments throw instead of loading nothing.
        val projectId = arguments?.getString(ARG_PROJECT_ID)
                ?: throw IllegalStateException("Missing ARG_PROJECT_ID")

        val allow = (arguments ?: throw IllegalStateException("Missing REFRESH_ON_START_ALLOWED_KEY"))
            .getBoolean(REFRESH_ON_START_ALLOWED_KEY, true)
        // Called on every resume; a repeated id does not reload estimates, but the permission is
        // checked again each time.
        viewModel.loadProject(projectId)
        // Example: a first resume with allow true and no saved state runs refresh(false), which
        // posts LOADING; later resumes skip this.
        if (!initialLoadDone && allow) {
            initialLoadDone = true
            viewModel.refresh(false)
        }
    }

    private fun showLoading() {
        stateDelegate.show()
    }

    private fun showEmptyState() {
        setRefreshing(false)
        // Passes the base class the empty-state drawable and its primary text.
        onPageScrolled(R.drawable.empty_state_expenses)
        onCountChanged(R.string.estimated_expense_list_empty_state_primary_text)
        // -1: no action text
        onPageSelected(-1)
    }

    private fun hideLoading() {
        stateDelegate.hide()
    }

    private fun showError(content: RalviRexEvent.Error) {
        // Shown expenses are cleared before the error is reported, so stale rows do not stay under
        // it.
        adapter.expenses = emptyList()
        RetrofitErrorHandler.dispatchError(
                content.cause,
                errorPresenter,
                content.isPullToRefresh
        )
    }

}
