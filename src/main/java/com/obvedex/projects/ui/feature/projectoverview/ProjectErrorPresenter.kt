package com.obvedex.projects.ui.feature.projectoverview

import app.errors2.ErrorDetailsView
import app.ui.common.BaseErrorHandler
import com.obvedex.projects.R

/**
 * Shows a failure to load the project overview in its full-screen error state.
 */
class ProjectErrorPresenter : BaseErrorHandler<ErrorDetailsView>(
    R.drawable.error_project,
    R.string.error_refresh_project_overview_snackbar
)
