/*
 * Maps a failed refresh of the projects list to an error drawable and snackbar string for an
 * error-details view.
 */
package app.projectlist

import app.errors2.ErrorDetailsView
import app.ui.common.BaseErrorHandler
import com.obvedex.projects.R

class RefreshErrorMessage : BaseErrorHandler<ErrorDetailsView>(R.drawable.error_project, R.string.error_refresh_projects_list_snackbar)
