package app.di2;

import com.obvedex.projects.ui.feature.invoices.create.CreateInvoiceActivity;

import platform.AppNavigator;

/**
 * Member injector for {@link CreateInvoiceActivity}.
 */
public final class CreateInvoiceInjector {

    /**
     * Injects data into {@link CreateInvoiceActivity#analyticsTracker}.
     */
    public static void injectPresenter(CreateInvoiceActivity createInvoiceActivity, AppNavigator presenter) {
        // The activity's analyticsTracker field is assigned the AppNavigator passed in as
        // presenter.
        createInvoiceActivity.analyticsTracker = presenter;
    }
}
