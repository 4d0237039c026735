package com.obvedex.projects.ui.feature.projectoverview.fragments;

import app.errors2.ErrorDetailsView;
import app.overview.AssignedUserModel;
import app.overview.InvoiceListModel;
import app.overview.QuoteListModel;
import ui.fabmenu.ItemAdapter;

import java.util.List;

/**
 * View contract for the overview screen; it also takes the invoices, quotes and assigned-users
 * error callbacks.
 */
public interface ProjectOverviewView
        extends ErrorDetailsView, InvoicesErrorFragment.InvoicesErrorListener,
        QuotesErrorHandler.QuotesErrorTarget, AssignedUsersErrorPresenter.AssignedUsersErrorView {

    void attachProgress(ItemAdapter headerAdapter);

    void setProgressVisible(boolean visible);

    void setEmptyStateVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void showFinancialSummary(FinancialSummaryViewHolder.FinancialSummaryData data);

    void showInvoices(List<InvoiceListModel> data);

    void showQuotes(List<QuoteListModel> data);

    /**
     * Supplies the id of the project whose overview is loaded.
     */
    String getProjectId();

    void hideEmptyState();

    void showErrorDialog(String title, String message);

    void showLoadError();

    void showAssignedUsers(List<AssignedUserModel> data);

    void showMessage(String title, String message);

    /**
     * Separate from showAssignedUsers, which takes a list to display.
     */
    void clearAssignedUsers();
}
