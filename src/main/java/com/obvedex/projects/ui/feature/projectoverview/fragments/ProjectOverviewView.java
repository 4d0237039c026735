/*
 * Declares what the project overview screen must support. This covers showing or hiding the
 * invoices, quotes and empty-state sections, filling them with list models and a financial
 * summary, reporting load errors, and supplying the project id being shown.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments;

import app.errors2.ErrorDetailsView;
import app.overview.AssignedUserModel;
import app.overview.InvoiceListModel;
import app.overview.QuoteListModel;
import ui.fabmenu.ItemAdapter;

import java.util.List;

/**
 * Extending the three section error contracts lets one implementation receive invoice, quote and
 * assigned-user error callbacks alongside the general error details.
 */
public interface ProjectOverviewView
        extends ErrorDetailsView, InvoicesErrorFragment.InvoicesErrorListener,
        QuotesErrorHandler.QuotesErrorTarget, AssignedUsersErrorPresenter.AssignedUsersErrorView {

    void attachProgress(ItemAdapter progressManager);

    void setInvoicesVisible(boolean visible);

    void setQuotesVisible(boolean visible);

    void setEmptyStateVisible(boolean visible);

    void showFinancialSummary(FinancialSummaryViewHolder.FinancialSummaryData data);

    void showInvoices(List<InvoiceListModel> data);

    void showQuotes(List<QuoteListModel> quotes);

    String getProjectId();

    void hideEmptyState();

    void showErrorDialog(String projectId, String quoteId);

    void showLoadError();

    void showAssignedUsers(List<AssignedUserModel> assignedUsers);

    void showMessage(String projectId, String invoiceId);

    void clearAssignedUsers();
}
