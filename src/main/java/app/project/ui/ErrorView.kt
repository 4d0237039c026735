/*
 * Field errors arrive as nullable strings, and all other errors go through the inherited
 * SnackbarHandler.
 */
package app.project.ui

import app.ui.binding.SnackbarHandler

/**
 * A project form that shows validation errors next to its contact and name fields, and other
 * errors in a snackbar.
 */
interface ErrorView : SnackbarHandler {
    fun showContactError(contactErrorMessage: String?)
    fun showProjectNameError(projectNameError: String?)
}
