/*
 * Maps each error category to a snackbar for a UserListView screen. When retry is requested, every
 * category shows the same refresh-user-list message with a RETRY action. Otherwise each category
 * shows its own text with no action: network errors use the network text, forbidden uses the
 * permission-revoked text, and general and server errors share the general text. None of these
 * handlers reads the exception argument. The drawable and string given to BaseErrorHandler are
 * only passed to its constructor here.
 */
package app.error

import app.ui.binding.SnackbarHandler
import app.ui.common.BaseErrorHandler
import app.task.state2.UserListView
import com.obvedex.projects.R
import com.obvedex.projects.presentation.errorhandler.XeroException

class ErrorSnackbarHandler : BaseErrorHandler<UserListView>(R.drawable.error_project, R.string.error_refresh_user_list_snackbar) {

    override
    fun onError(retry: Boolean, exception: XeroException) {
        if (retry) {
            showRetrySnackbar()
        } else {
            showSnackbar(
                SnackbarHandler.SnackbarMessage(
                    R.string.error_general_primary_text,
                    0,
                    SnackbarHandler.SnackbarAction.NONE
                )
            )
        }
    }

    override
    fun onNetworkError(retry: Boolean, exception: XeroException) {
        if (retry) {
            showRetrySnackbar()
        } else {
            showSnackbar(
                SnackbarHandler.SnackbarMessage(
                    R.string.error_network_secondary_text,
                    0,
                    SnackbarHandler.SnackbarAction.NONE
                )
            )
        }
    }

    override
    fun onServerError(retry: Boolean, exception: XeroException) {
        if (retry) {
            showRetrySnackbar()
        } else {
            showSnackbar(
                SnackbarHandler.SnackbarMessage(
                    R.string.error_general_primary_text,
                    0,
                    SnackbarHandler.SnackbarAction.NONE
                )
            )
        }
    }

    override
    fun onForbidden(retry: Boolean, exception: XeroException) {
        if (retry) {
            showRetrySnackbar()
        } else {
            showSnackbar(
                SnackbarHandler.SnackbarMessage(
                    R.string.error_permission_revoked_text,
                    0,
                    SnackbarHandler.SnackbarAction.NONE
                )
            )
        }
    }

    /**
     * All four handlers share this method, so the retry snackbar keeps the same text and RETRY
     * action for every error kind.
     */
    private fun showRetrySnackbar() {
        showSnackbar(
            SnackbarHandler.SnackbarMessage(
                R.string.error_refresh_user_list_snackbar,
                0,
                SnackbarHandler.SnackbarAction.RETRY
            )
        )
    }
}
