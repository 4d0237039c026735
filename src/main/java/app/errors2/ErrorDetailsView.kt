/*
 * View contract adding, to snackbar handling, an error display built from a drawable id, two
 * string resource ids and a clickable flag.
 */
package app.errors2

import app.ui.binding.SnackbarHandler

interface ErrorDetailsView : SnackbarHandler {

    fun showErrorDetails(model: ErrorDisplayModel)

    class ErrorDisplayModel(
        val drawableRes: Int,
        val primaryTextStringRes: Int,
        val secondaryTextStringRes: Int,
        val isSecondaryTextClickable: Boolean = false
    ) {

        companion object
    }
}
