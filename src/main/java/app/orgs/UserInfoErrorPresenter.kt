/*
 * Reports user-info errors as snackbars with no action. General, network and service failures
 * share one generic message, while a revoked permission gets its own text.
 */
package app.orgs

import androidx.annotation.StringRes
import app.ui.binding.SnackbarHandler
import app.ui.binding.SnackbarHandler.SnackbarAction
import app.ui.binding.SnackbarHandler.SnackbarMessage
import app.ui.common.SnackbarErrorHandler
import com.obvedex.projects.R
import com.obvedex.projects.presentation.errorhandler.XeroException

class UserInfoErrorPresenter : SnackbarErrorHandler<SnackbarHandler>() {

    /**
     * Callers may pass another string resource; without one, the general error text is shown.
     */
    fun showError(@StringRes messageRes: Int = R.string.error_general_primary_text) {
        snackbarHandler.showSnackbar(SnackbarMessage(messageRes, 0, SnackbarAction.NONE))
    }

    /**
     * showRetry is ignored, so no retry is offered.
     */
    override fun showGeneralError(showRetry: Boolean, exception: XeroException) {
        showError()
    }

    override fun showNetworkError(showRetry: Boolean, exception: XeroException) {
        showError()
    }

    override fun showServiceError(showRetry: Boolean, exception: XeroException) {
        showError()
    }

    override fun showPermissionRevoked(showRetry: Boolean, exception: XeroException) {
        showError(R.string.error_permission_revoked_text)
    }

}
