/*
 * Builds an ExpenseDetailPresenter by passing every argument unchanged to its package-private
 * constructor, so code outside the package can create one. It holds no state of its own.
 */
package app.quaretix;

import app.projects.InvoiceDataSource;
import app.projects.repo.ExpenseRepository;
import app.projects2.UserDataSource;

import app.projectdetails.EditExpenseUseCase;
import app.projectdetails.GetExpenseEstimateStatus;
import app.projectdetails.MarkExpenseInvoicedUseCase;

import errors.ErrorHandler;
import ui.fabmenu.ItemAdapter;
import app.projects3.OrgStreams;
import platform.AppNavigator;
import platform.PackageManagerHelper;
import platform.ResourceProvider;

public final class ExpenseDetailPresenterFactory {
	/**
	 * The ItemAdapter given here is released and dropped by the presenter's detachView; isReadOnly
	 * only makes openUrl do nothing.
	 */
	public static ExpenseDetailPresenter create(ExpenseRepository expensesRepository,
			InvoiceDataSource invoiceRepository, UserDataSource userDataSource, OrgStreams orgStreams,
			AppNavigator navigator, ResourceProvider resourceProvider, ItemAdapter itemAdapter,
			ErrorHandler errorHandler, PackageManagerHelper packageManagerHelper,
			GetExpenseEstimateStatus estimateStatusUseCase,
			MarkExpenseInvoicedUseCase markExpenseInvoicedUseCase,
			EditExpenseUseCase editExpenseUseCase, boolean isReadOnly) {
		return new ExpenseDetailPresenter(expensesRepository, invoiceRepository, userDataSource, orgStreams, navigator, resourceProvider, itemAdapter, errorHandler, packageManagerHelper, estimateStatusUseCase, markExpenseInvoicedUseCase, editExpenseUseCase, isReadOnly);
	}
}
