/*
 * Holds one composable lambda that shows the assign-staff string, and returns that same lambda
 * instance on every call.
 */
package app.assignstaff

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.Text
import resources.StringIds

object AssignStaffComposables {
    private val composableLambda: @Composable () -> Unit = @Composable {
        Text(text = stringResource(StringIds.assignStaffText))
    }

    fun getComposable(): @Composable () -> Unit {
        return composableLambda
    }
}
