/*
 * Error handler for the assigned-users section, given an error drawable and a snackbar string;
 * showError sends each ErrorDisplayModel to the view's assigned-users empty state, and does
 * nothing while view is null.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments

import com.obvedex.projects.R
import app.errors2.ErrorDetailsView
import app.errors2.ErrorDetailsView.ErrorDisplayModel
import app.ui.common.BaseErrorHandler

class AssignedUsersErrorPresenter :
  BaseErrorHandler<AssignedUsersErrorPresenter.AssignedUsersErrorView>(
      R.drawable.error_invoice_sml,
      R.string.error_refresh_project_overview_assigned_users_snackbar) {

  interface AssignedUsersErrorView : ErrorDetailsView {
    fun showAssignedUsersEmptyState(args: ErrorDisplayModel)
  }

  override fun showError(args: ErrorDisplayModel) {
    view?.showAssignedUsersEmptyState(args)
  }
}
