/*
 * Routes quote-section errors to the view as a quotes empty state. It passes the error_invoice_sml
 * drawable and a quotes snackbar string to the shared base handler.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments;

import app.errors2.ErrorDetailsView;
import app.ui.common.BaseErrorHandler;

import com.obvedex.projects.R;

public class QuotesErrorHandler extends BaseErrorHandler<QuotesErrorHandler.QuotesErrorTarget> {
    public QuotesErrorHandler() {
        super(R.drawable.error_invoice_sml, R.string.error_refresh_project_overview_quotes_snackbar);
    }

    @Override
    protected void showError(ErrorDetailsView.ErrorDisplayModel errorDisplayModel) {
        QuotesErrorTarget target = getView();
        // When no view is attached, getView yields null and the error is dropped without being
        // shown.
        if (target != null) target.showQuotesEmptyState(errorDisplayModel);
    }

    interface QuotesErrorTarget extends ErrorDetailsView {
        void showQuotesEmptyState(ErrorDetailsView.ErrorDisplayModel errorDisplayModel);
    }
}
