/*
 * Groups composable lambdas for logout: a centered column with a spinner above the logout message,
 * and two LogoutFlowScreen samples. The samples use the same fixed UserData and differ only in the
 * confirmation and dialog flags. Their callbacks are no-ops, so confirming, cancelling or
 * dismissing has no effect in them.
 */
package app.logout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import identity.R

import androidx.compose.material.CircularProgressIndicator
import app.ui.renderPlainText

import com.obvedex.identity.UserData

internal object LogoutFlowComposables {
    /**
     * The Column gets an empty Modifier, so it wraps its content, and it centers the spinner and
     * the message along both axes.
     */
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            // The text comes from the R.string.logout_message resource, resolved for the current
            // configuration. A 16 dp top padding keeps it apart from the spinner above it.
            renderPlainText(
                text = stringResource(R.string.logout_message),
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }

    /**
     * Sample logout flow where logout is not yet confirmed and the dialog is shown
     */
    val lambda2: @Composable () -> Unit = {
        LogoutFlowScreen(
            state = LogoutState(
                user = UserData("userId", "test@company.example", "Test", "Sample", "test@company.example"),
                hasUserConfirmedLogout = false,
                showDialog = true
            ),
            onConfirm = {},
            onCancel = {},
            onDialogDismissed = {}
        )
    }

    /**
     * Sample logout flow where logout is confirmed and no dialog is shown
     */
    val lambda3: @Composable () -> Unit = {
        LogoutFlowScreen(
            state = LogoutState(
                user = UserData("userId", "test@company.example", "Test", "Sample", "test@company.example"),
                hasUserConfirmedLogout = true,
                showDialog = false
            ),
            onConfirm = {},
            onCancel = {},
            onDialogDismissed = {}
        )
    }
}
