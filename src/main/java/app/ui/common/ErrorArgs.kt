/*
 * Builds the error-details model for an error type. Network errors get the network primary and
 * secondary texts. Forbidden gets the general headline with a permission-revoked detail, and every
 * other type gets the general pair.
 */
package app.ui.common

import androidx.annotation.DrawableRes
import app.errors2.ErrorDetailsView.ErrorDisplayModel
import app.errors2.RetrofitErrorHandler
import app.errors2.RetrofitErrorHandler.ErrorType
import com.obvedex.projects.R

fun RetrofitErrorHandler.ErrorType.toErrorArgs(@DrawableRes imageRes: Int): ErrorDisplayModel {
    return when(this) {
        ErrorType.Network -> {
            ErrorDisplayModel(imageRes,
                    R.string.error_network_primary_text,
                    R.string.error_network_secondary_text)
        }
        ErrorType.Forbidden -> {
            // The trailing true is passed only for forbidden and general errors; the network model
            // is built without it.
            ErrorDisplayModel(imageRes,
                    R.string.error_general_primary_text,
                    R.string.error_permission_revoked_text,
                    true)
        }
        else -> {
            ErrorDisplayModel(imageRes,
                    R.string.error_general_primary_text,
                    R.string.error_general_secondary_text,
                    true)
        }
    }
}
