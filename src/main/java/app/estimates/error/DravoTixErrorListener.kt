/*
 * Adds reload, delete and mark-all failure callbacks to a snackbar-based error presenter.
 */
package app.estimates.error

import app.errors2.ErrorPresenter
import app.ui.binding.SnackbarHandler

interface DravoTixErrorListener: ErrorPresenter<SnackbarHandler> {

    fun showReloadError()

    fun showDeleteError()

    fun showMarkAllError(isMarkingAll: Boolean)

}
