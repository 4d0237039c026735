/*
 * Loads a project's expenses for an expense list view, shows them as chargeable and non-chargeable
 * lists with a chargeable total, and shows or hides a header based on a permission. The view must
 * be attached first, because fetch, refresh and permission loading all read view or state.
 * setRefreshing always starts a load and optionally a server refresh. Each of the two requests
 * keeps its own Disposable, so a repeat call is ignored while that request is still running.
 * Errors go through RetrofitErrorHandler with the attached error presenter.
 */
package app.expense2

import app.projectdetails.ExpenseListLoader
import app.projectdetails.RefreshExpensesUseCase
import app.projects2.UserDataSource
import app.errors2.RetrofitErrorHandler
import app.ui.common.StatefulBasePresenter
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import permissions.Permission
import ui.fabmenu.ItemAdapter

class ExpenseListPresenter(
		private var progressManager: ItemAdapter?,
		private val getExpenseListUseCase: ExpenseListLoader,
		private val refreshExpenseListUseCase: RefreshExpensesUseCase,
		private val errorPresenter: ExpensesErrorState,
		private val userDataService: UserDataSource
) : StatefulBasePresenter<AllExpensesView, ExpensesState>(), AllExpensesPresenter {

	/**
	 * Becomes true after any load returns a non-empty result and is never reset. It is passed
	 * along when errors are dispatched.
	 */
	private var expensesLoaded = false
	/**
	 * Starts disposed so the first fetch and refresh pass their isDisposed guards.
	 */
	private var expensesDisposable = Disposables.disposed()
	private var refreshDisposable = Disposables.disposed()


	private fun fetchExpenses() {
		// Ignores the call while an earlier load subscription is still live.
		if (!expensesDisposable.isDisposed) return

		val projectId: String = state.projectId
		val disposable = getExpenseListUseCase.loadExpensesWithInvoices(projectId)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { progressManager?.showProgress() }
				.doOnNext { progressManager?.hideProgress() }
				.subscribe({
					// An empty result shows the empty state but still falls through to show the
					// lists and total.
					if (it.hasNoExpenses()) {
						view.showEmptyState()
					} else {
						expensesLoaded = true
					}
					// Keep only expenses without an estimated expense id
					val chargeable = it.chargeable.filter { expense -> expense.dravoTixId.isNullOrEmpty() }
					val nonChargeable = it.nonChargeable.filter { expense -> expense.dravoTixId.isNullOrEmpty() }
					view.showExpenses(chargeable, nonChargeable, it.invoices)
					showTotal(it.chargeable)
				}, { t: Throwable ->
					progressManager?.hideProgress()
					RetrofitErrorHandler.dispatchError(t, errorPresenter, expensesLoaded)
				})
		expensesDisposable = disposable
		disposables.add(disposable)
	}


	private fun showTotal(expenses: List<Expense>) {
		var sum = 0.0
		// A missing amount counts as zero, so 10.5, null and 4 sum to 14.5.
		for (expense in expenses) sum += expense.totalAmount?.value ?: 0.0
		view.showTotal(sum)
	}

	private fun loadUserPermissions() {
		val disposable: Disposable = userDataService.getUserSettings().subscribe { permissions ->
			if (permissions.hasPermission(Permission.PROJECT_VIEW_FINANCIALS)) {
				view.showHeader(true)
			} else {
				view.showHeader(false)
			}
		}
		disposables.add(disposable)
	}

	override fun onRefresh() {
		// Applies the same guard as fetchExpenses, but for the refresh subscription.
		if (!refreshDisposable.isDisposed) return

		val projectId: String = state.projectId
		val disposable = refreshExpenseListUseCase.refreshExpenses(projectId)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { progressManager?.showProgress() }
				.doOnTerminate { progressManager?.hideProgress() }
				// showEmptyState only resets the empty view's text after an error; whether it shows
				// follows the list.
				.subscribe(
						{ view.showEmptyState() },
						{ t: Throwable ->
							val handled = progressManager?.isProgressShowing ?: false || expensesLoaded
							// handled is true when a progress indicator is showing or expenses
							// were loaded earlier. With no progress manager and nothing loaded, it
							// is false.
							RetrofitErrorHandler.dispatchError(t, errorPresenter, handled)
							// When the error was not handled, empty lists are pushed so the view
							// renders an empty list.
							if (!handled) view.showExpenses(ArrayList(), ArrayList(), HashMap())
						}
				)
		refreshDisposable = disposable
		disposables.add(disposable)

	}

	override fun attachView(view: AllExpensesView, state: ExpensesState?) {
		// super runs first so view and state are set before the error presenter and the permission
		// load use them.
		super.attachView(view, state)
		errorPresenter.attach(view)
		view.onSuccess(progressManager)
		loadUserPermissions()
	}

	override fun setRefreshing(isRefreshing: Boolean) {
		// The load itself is skipped if one is already running.
		fetchExpenses()
		if (isRefreshing) onRefresh()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Releasing and then nulling turns any later progressManager?. calls into no-ops.
		progressManager?.also { it.release() }
		progressManager = null
		errorPresenter.detach()
	}

	override fun onExpenseClick(expense: Expense) = view.showExpenseDetails(expense)

}
