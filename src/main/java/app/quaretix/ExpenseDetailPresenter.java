/*
 * Drives an expense detail screen: loadExpense fetches the expense with its estimate status and
 * fills the view. availableActions then picks which ExpenseAction entries to show, from the user's
 * permissions and the expense's invoice and tracking state. Permissions arrive through a
 * subscription started in attachView, and the loaded expense is cached in a field; most actions
 * read both, so they expect a load and a permissions emission to have happened first. Most
 * requests keep their own Disposable and are skipped while the previous one is still active.
 * Request results are observed on the Android main thread, and every subscription is added to the
 * base presenter's disposables.
 */
package app.quaretix;

import androidx.annotation.NonNull;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.expense.Expense;
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary;

import app.project.query.DeleteExpenseQuery;
import app.projects.InvoiceDataSource;
import app.projects.repo.ExpenseRepository;
import app.projects2.UserDataSource;

import app.projectdetails.EditExpenseParameters;
import app.projectdetails.EditExpenseUseCase;
import app.projectdetails.GetExpenseEstimateStatus;
import app.projectdetails.MarkExpenseInvoicedUseCase;
import app.projectdetails.DravoTixSelection;

import analytics.AnalyticsEvent;
import app.ui.common.StatefulBasePresenter;
import errors.ErrorHandler;
import ui.fabmenu.ItemAdapter;
import app.rx.DisposingCompletableObserver;
import app.projects3.OrgStreams;
import permissions.Permission;
import permissions.UserPermissions;
import platform.AppNavigator;
import platform.PackageManagerHelper;
import platform.ResourceProvider;
import app.datetime.StringUtils;

import java.util.ArrayList;
import java.util.List;

import static permissions.Permission.EXPENSE_MODIFY;
import static permissions.Permission.INVOICE_CREATE;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;
import timber.log.Timber;

import static billing.MarkupType.AMOUNT;
import static billing.MarkupType.PERCENTAGE_MARKUP;
import static expense.charge.ExpenseChargeKt.isChargeableExpense;
import static app.datetime.StringUtils.isNullOrBlank;

public class ExpenseDetailPresenter extends StatefulBasePresenter<ExpenseView, ExpenseKey> implements ExpensePresenter {

	/**
	 * Passed to view.notifyAction after a delete succeeds; TRACK_KEY and UNTRACK_KEY do the same
	 * after a DravoTixId is saved or cleared.
	 */
	public static String DELETE_KEY = "delete-expense-key";
	public static String TRACK_KEY = "track-expense-key";
	public static String UNTRACK_KEY = "untrack-expense-key";

	private final ExpenseRepository expensesRepository;
	private final UserDataSource userDataSource;
	private final OrgStreams orgStreams;
	private final AppNavigator navigator;
	private final ResourceProvider resourceProvider;
	private final PackageManagerHelper packageManagerHelper;

	/**
	 * Each field starts disposed so the first guarded call goes through; a later call is ignored
	 * while that field's subscription is still active.
	 */
	private Disposable loadDisposable = Disposables.disposed();
	private Disposable invoiceDisposable = Disposables.disposed();
	private Disposable refreshDisposable = Disposables.disposed();
	private Disposable deleteDisposable = Disposables.disposed();
	private Disposable markInvoicedDisposable = Disposables.disposed();
	private Disposable saveDisposable = Disposables.disposed();
	private Disposable trackingDisposable = Disposables.disposed();

	/**
	 * Shows and hides loading for every request; detachView releases it and sets it to null.
	 */
	private ItemAdapter itemAdapter;

	/**
	 * Null until the first load reaches showExpenseDetails; edit, track, delete and invoice
	 * requests are built from this copy.
	 */
	private Expense expense;
	private final ErrorHandler errorHandler;
	/**
	 * Latest emission of the user settings stream, and null before the first one; onEditRequested,
	 * onDeleteRequested and viewInvoice check for that.
	 */
	private UserPermissions permissions;
	private final InvoiceDataSource invoiceRepository;

	private final GetExpenseEstimateStatus estimateStatusUseCase;
	private final MarkExpenseInvoicedUseCase markExpenseInvoicedUseCase;
	private final EditExpenseUseCase editExpenseUseCase;

	/**
	 * Only read by openUrl, which does nothing when it is true.
	 */
	private final boolean isReadOnly;

	/**
	 * Package-private; ExpenseDetailPresenterFactory.create is the public way to build one.
	 */
	ExpenseDetailPresenter(
			ExpenseRepository expensesRepository,
			InvoiceDataSource invoiceRepository,
			UserDataSource userDataSource,
			OrgStreams orgStreams,
			AppNavigator navigator,
			ResourceProvider resourceProvider,
			ItemAdapter itemAdapter,
			ErrorHandler errorHandler,
			PackageManagerHelper packageManagerHelper,
			GetExpenseEstimateStatus estimateStatusUseCase,
			MarkExpenseInvoicedUseCase markExpenseInvoicedUseCase,
			EditExpenseUseCase editExpenseUseCase,
			boolean isReadOnly
	) {
		this.expensesRepository = expensesRepository;
		this.invoiceRepository = invoiceRepository;
		this.userDataSource = userDataSource;
		this.orgStreams = orgStreams;
		this.navigator = navigator;
		this.resourceProvider = resourceProvider;
		this.itemAdapter = itemAdapter;
		this.errorHandler = errorHandler;
		this.packageManagerHelper = packageManagerHelper;
		this.isReadOnly = isReadOnly;
		this.estimateStatusUseCase = estimateStatusUseCase;
		this.markExpenseInvoicedUseCase = markExpenseInvoicedUseCase;
		this.editExpenseUseCase = editExpenseUseCase;
	}

	private void onMarkInvoicedSubscribed(Disposable disposable) {
		itemAdapter.showLoading();
	}

	private void onDeleteSubscribed(Disposable disposable) {
		itemAdapter.showLoading();
	}

	private static void onComplete() {

	}

	private void onDeleteError(Throwable e) {
		errorHandler.showRefreshError();
	}

	private void onTrackingSubscribed(Disposable disposable) {
		itemAdapter.showLoading();
	}

	/**
	 * Passes an analytics event to the navigator, then tells the view the untrack finished.
	 */
	private void onUntracked() {
		navigator.navigateTo(new AnalyticsEvent("expense-untrack-from-estimated-expense"));
		view.notifyAction(UNTRACK_KEY);
	}

	private void onTrackingError(Throwable e) {
		errorHandler.showUntrackError();
	}

	/**
	 * Runs on every settings emission. The action list is not rebuilt here; it changes only on the
	 * next showExpenseDetails.
	 */
	private void onPermissionsLoaded(UserPermissions perms) {
		this.permissions = perms;
		view.setEditable(perms.hasPermission(Permission.EXPENSE_MODIFY));
	}

	/**
	 * Assigns the field first, because canEdit and availableActions read this.expense rather than
	 * the parameter.
	 */
	private void showExpenseDetails(Expense expense, Boolean hasRalviRex) {
		this.expense = expense;
		view.showExpenseHeader(expense);
		view.showExpenseAmount(expense);
		view.showExpenseDate(expense);
		view.showExpenseStatus(expense);
		view.showExpenseContact(expense);
		// An expense awaiting invoice is shown locked; canEdit and availableActions also block
		// editing in that state.
		view.setLocked(expense.isAwaitingInvoice());
		// A null hasRalviRex would fail on unboxing; canEdit also needs permissions to be
		// loaded.
		view.setEditEnabled(hasRalviRex && canEdit());

		// The invoice arrives later through onInvoiceLoaded; the action list below is shown
		// without waiting for it.
		if (expense.isLinkedToInvoice()) {
			loadInvoice(expense.getInvoiceId());
		}

		view.showActions(availableActions());
	}

	private void onInvoiceLoaded(@NonNull Invoice invoice) {
		view.showInvoice(invoice);
	}

	/**
	 * True only for an untracked (blank DravoTixId) expense the user may modify that is neither
	 * awaiting nor linked to an invoice; for example, any expense with a DravoTixId gets false.
	 */
	private boolean canEdit() {
		return isNullOrBlank(expense.getDravoTixId()) &&
				permissions.hasPermission(Permission.EXPENSE_MODIFY) &&
				!expense.isAwaitingInvoice() &&
				!expense.isLinkedToInvoice();
	}

	/**
	 * Called from each attachView, so each attach adds another subscription.
	 */
	private void observeUserPermissions() {
		Disposable disposable = userDataSource.getUserSettings()
				.subscribe(this::onPermissionsLoaded);
		disposables.add(disposable);
	}

	/**
	 * Does nothing until an expense is loaded or while a delete is pending. On success the
	 * observer sends an analytics event and notifies DELETE_KEY; on failure it logs the error and
	 * shows the delete error.
	 */
	private void performDelete() {
		if (deleteDisposable.isDisposed() && expense != null) {
			itemAdapter.showLoading();
			// hideLoading runs on both success and error.
			// The request and the local delete run off the main thread; the outcome is handled on it.
			deleteDisposable = expensesRepository.deleteExpense(new DeleteExpenseQuery(expense.getProjectId(), expense.getExpenseId()))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doFinally(this::onDeleteFinished)
					.subscribeWith(new DisposingCompletableObserver() {
						@Override
						public void onComplete() {
							super.onComplete();
							navigator.navigateTo(new AnalyticsEvent("expense-deleted"));

							view.notifyAction(DELETE_KEY);
						}

						@Override
						public void onError(Throwable error) {
							super.onError(error);
							Timber.e(error);
							errorHandler.showDeleteError();
						}
					});

			// Adding it to disposables ties the request to the presenter's lifetime.
			disposables.add(deleteDisposable);
		}
	}

	private void onDeleteFinished() {
		itemAdapter.hideLoading();
	}

	/**
	 * A blank id returns before the previous subscription is touched.
	 */
	private void loadInvoice(@NonNull String invoiceId) {
		if (StringUtils.isNullOrBlank(invoiceId)) {
			return;
		}

		// The previous invoice request is dropped so only the latest id's invoice reaches the
		// view.
		invoiceDisposable.dispose();
		// firstOrError takes one value and ends; any error, including a stream that completes
		// empty, is only logged.
		invoiceDisposable = invoiceRepository.observeInvoice(invoiceId)
				.firstOrError()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onInvoiceLoaded, Timber::e);

		disposables.add(invoiceDisposable);
	}

	/**
	 * Without EXPENSE_MODIFY, or for an invoiced expense, the list is empty. Otherwise the order
	 * is mark or unmark, Edit, Untrack, Delete. For example, a chargeable, tracked expense with no
	 * linked transaction, and a user holding INVOICE_CREATE: awaiting invoice gives
	 * [UnmarkAsInvoiced]; not awaiting gives [MarkAsInvoiced, Edit, Untrack, Delete].
	 */
	private List<ExpenseAction> availableActions() {
		List<ExpenseAction> actions = new ArrayList<>();
		if (!permissions.hasPermission(Permission.EXPENSE_MODIFY) ||
				expense.isLinkedToInvoice()) {
			return actions;
		}

		boolean canMarkAsInvoiced = permissions.hasPermission(INVOICE_CREATE) && isChargeableExpense(expense);
		// Unlike canEdit(), this ignores the DravoTixId, so a tracked expense still offers Edit,
		// and Untrack requires it.
		boolean canEdit = !expense.isAwaitingInvoice() && !expense.isLinkedToInvoice();
		boolean isTracked = !isNullOrBlank(expense.getDravoTixId());
		// Delete is also withheld when the expense has a linked transaction.
		boolean canDelete = !expense.isAwaitingInvoice() && !expense.getHasLinkedTransaction();
		if (canMarkAsInvoiced) {
			actions.add(expense.isAwaitingInvoice() ? ExpenseAction.UnmarkAsInvoiced : ExpenseAction.MarkAsInvoiced);
		}
		if (canEdit) {
			actions.add(ExpenseAction.Edit);
		}
		if (isTracked && canEdit) {
			actions.add(ExpenseAction.Untrack);
		}
		if (canDelete) {
			actions.add(ExpenseAction.Delete);
		}
		return actions;
	}

	private void onLoadSubscribed(Subscription subscription) {
		itemAdapter.showLoading();
	}

	/**
	 * Runs through doOnNext, so loading is hidden for each result before onExpenseLoaded shows it.
	 */
	private void onLoadFinished(GetExpenseEstimateStatus.Result result) {
		itemAdapter.hideLoading();
	}

	private void onLoadError(Throwable e) {
		itemAdapter.hideLoading();
		errorHandler.showLoadError();
	}

	//region Presenter implementation

	@Override
	public void loadExpense() {
		if (!loadDisposable.isDisposed()) {
			return;
		}

		// The ids come from the state given to attachView, so this must run after attach.
		loadDisposable = estimateStatusUseCase.getEstimateStatus(getState().projectId, getState().expenseId)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(this::onLoadSubscribed)
				.doOnNext(this::onLoadFinished)
				.subscribe(this::onExpenseLoaded, this::onLoadError);

		disposables.add(loadDisposable);
	}

	private void onExpenseLoaded(GetExpenseEstimateStatus.Result result) {
		showExpenseDetails(
				result.getExpense(),
				result.getProjectHasRalviRex()
		);
	}

	@Override
	public void onRefresh() {
		if (!refreshDisposable.isDisposed()) {
			return;
		}

		// Only refreshes through the repository: completion does nothing, loading comes from
		// onDeleteSubscribed, and failures go through onDeleteError, which shows the refresh
		// error.
		refreshDisposable = expensesRepository.refreshExpense(getState().projectId, getState().expenseId)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(this::onDeleteSubscribed)
				.doOnTerminate(itemAdapter::hideLoading)
				.subscribe(ExpenseDetailPresenter::onComplete, this::onDeleteError);

		disposables.add(refreshDisposable);
	}

	@Override
	public void onEditRequested() {
		if (permissions != null && permissions.hasPermission(EXPENSE_MODIFY)) {
			view.showEditDialog();
		}
	}

	/**
	 * Blocks the calling thread until the current org summary arrives; with no summary the
	 * currency code is an empty string. The selection is applied to the cached expense by
	 * ExpenseSelectionMapper.
	 */
	public Expense buildExpense(DravoTixSelection dravoTix) {
		OrgSummary summary = orgStreams.observeCurrentOrgSummary().blockingGet().getOrNull();
		String currencyCode = summary == null ? "" : summary.getDefaultCurrencyId();
		return ExpenseSelectionMapper.applySelection(expense, dravoTix, currencyCode);
	}

	@Override
	public void onDeleteRequested() {
		if (permissions != null && permissions.hasPermission(EXPENSE_MODIFY)) {
			view.showDeleteConfirmation();
		}
	}

	@Override
	public void onAddRequested() {
		view.showAddDialog();
	}

	@Override
	public void showProject() {
		view.showProjectName(getState().projectId);
	}

	@Override
	public void toggleTracking() {
		if (!trackingDisposable.isDisposed()) {
			return;
		}

		if (permissions.hasPermission(EXPENSE_MODIFY)) {
			if (expense.getDravoTixId() != null) {
				EditExpenseParameters request = buildRequest(expense.withDravoTixId(null));
				trackingDisposable = editExpenseUseCase.editExpense(request)
						.observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(this::onTrackingSubscribed)
						.doOnTerminate(itemAdapter::hideLoading)
						.subscribe(this::onUntracked, this::onTrackingError);

				disposables.add(trackingDisposable);
			}
		}
	}

	@Override
	public void viewInvoice() {
		// Needs a loaded expense with an invoice id, plus INVOICE_VIEW.
		if (expense == null || isNullOrBlank(expense.getInvoiceId())) {
			return;
		}

		if (permissions == null || !permissions.hasPermission(Permission.INVOICE_VIEW)) {
			return;
		}

		view.openInvoice(expense.getProjectId(), expense.getInvoiceId());
	}

	@Override
	public void attachView(ExpenseView view, ExpenseKey params) {
		// super runs first so view and state are set before the adapter, error handler and
		// permission stream use them.
		super.attachView(view, params);
		view.setNavigator(itemAdapter);
		errorHandler.attach(view);
		observeUserPermissions();
	}

	@Override
	public void openUrl() {
		if (isReadOnly) {
			return;
		}
		if (this.expense == null || isNullOrBlank(this.expense.getLinkedTransactionId())) {
			return;
		}

		// The linked transaction id is passed to the package manager helper as the URL, unchanged.
		String url = this.expense.getLinkedTransactionId();
		packageManagerHelper.openUrl(url);
	}

	@Override
	public void saveExpense(DravoTixSelection selectedExpense, boolean copyExpenseDetails) {
		if (!saveDisposable.isDisposed()) {
			return;
		}
		if (!permissions.hasPermission(EXPENSE_MODIFY)) {
			return;
		}
		Expense updatedExpense = expense.withDravoTixId(selectedExpense.getId());
		EditExpenseParameters request = buildRequest(copyExpenseDetails ? buildExpense(selectedExpense) : updatedExpense);
		saveDisposable = editExpenseUseCase.editExpense(request)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(this::onSaveSubscribed)
				.doOnTerminate(itemAdapter::hideLoading)
				.subscribe(this::onTracked, this::onSaveError);

		disposables.add(saveDisposable);
	}

	private void onSaveSubscribed(Disposable disposable) {
		itemAdapter.showLoading();
	}

	private void onSaveError(Throwable e) {
		errorHandler.showSaveError();
	}

	@Override
	public void onExpenseUpdated() {
		view.showMessage(resourceProvider.getString(R.string.project_details_expense_updated));
	}

	@Override
	public void detachView() {
		// Afterwards itemAdapter is null, so a later attachView would pass null to
		// view.setNavigator.
		super.detachView();
		itemAdapter.release();
		itemAdapter = null;
		errorHandler.detach();
	}

	@Override
	public void markAsInvoiced() {
		if (!markInvoicedDisposable.isDisposed()) {
			return;
		}
		if (expense == null) {
			return;
		}
		if (!permissions.hasPermission(INVOICE_CREATE)) {
			return;
		}
		// The direction is fixed before subscribing: an expense awaiting invoice sends false
		// (unmark), sends "expense-unmark-as-invoiced" and calls setInvoiced(false). Both
		// callbacks use this captured value.
		final boolean markAsInvoiced = !expense.isAwaitingInvoice();

		markInvoicedDisposable = markExpenseInvoicedUseCase.markExpenseInvoiced(expense.getProjectId(),
						expense.getExpenseId(),
						markAsInvoiced)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(this::onMarkInvoicedSubscribed)
				.doOnTerminate(itemAdapter::hideLoading)
				.subscribe(() -> this.onMarkInvoiced(markAsInvoiced), e -> onMarkInvoicedError(markAsInvoiced, e));
		disposables.add(markInvoicedDisposable);

	}

	private void onTracked() {
		navigator.navigateTo(new AnalyticsEvent("expense-track-to-estimated-expense"));
		view.notifyAction(TRACK_KEY);
	}

	private void onMarkInvoiced(boolean markedAsInvoiced) {
		String event = markedAsInvoiced ? "expense-mark-as-invoiced" : "expense-unmark-as-invoiced";
		navigator.navigateTo(new AnalyticsEvent(event));
		view.setInvoiced(markedAsInvoiced);
	}

	private void onMarkInvoicedError(boolean markedAsInvoiced, Throwable e) {
		errorHandler.showMarkInvoicedError(markedAsInvoiced);
	}

	@Override
	public void onDeleteConfirmed() {
		performDelete();
	}

	/**
	 * Turns an expense into edit parameters, unwrapping money values and passing nulls through.
	 * The unit price is sent only for the AMOUNT price type, and the markup percentage only for
	 * PERCENTAGE_MARKUP. For a percentage-markup expense, unitPriceAmount is null and the
	 * percentage goes through. A null DravoTixId in the expense clears tracking.
	 */
	EditExpenseParameters buildRequest(Expense updatedExpense) {
		final Double unitPriceAmount;
		if (updatedExpense.getPriceType() != null
				&& updatedExpense.getPriceType().equals(AMOUNT.getApiRef())) {
			unitPriceAmount = updatedExpense.getUnitPrice() != null ? updatedExpense.getUnitPrice().getValue() : null;
		} else {
			unitPriceAmount = null;
		}
		EditExpenseParameters request = new EditExpenseParameters(
				updatedExpense.getProjectId(),
				updatedExpense,
				updatedExpense.getName(),
				updatedExpense.getCostIncurredDate(),
				updatedExpense.getCostPrice() != null ? updatedExpense.getCostPrice().getValue() : null,
				unitPriceAmount,
				updatedExpense.getQuantity(),
				updatedExpense.getTotalAmount() != null ? updatedExpense.getTotalAmount().getValue() : null,
				updatedExpense.getProductId(),
				updatedExpense.getPriceType(),
				updatedExpense.getPriceType() != null &&
						updatedExpense.getPriceType().equals(PERCENTAGE_MARKUP.getApiRef()) ?
						updatedExpense.getMarkupPercentage() :
						null,
				updatedExpense.getDravoTixId()
		);
		return request;
	}

	//endregion
}
