/*
 * Renders the lock flow's error screen and the dialogs that report a failed logout retry.
 * ErrorScreen collects the view model's state flow and passes the whole state to ErrorContent for
 * the layout. It passes the retry status, username and application name to ErrorDialogs, which
 * shows at most one dialog. None of these composables holds state of its own, so each
 * recomposition redraws from the latest collected state, and the callbacks are the only path back
 * to the view model.
 */
package com.obvedex.identity.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import identity.R
import app.logout.ErrorFlowState
import app.logout.LogoutAttemptStatus
import app.ui.AlertDialogButton
import app.ui.Xui
import app.ui.PrimaryButton
import app.ui.Text
import app.ui.TextButton
import app.ui.AlertDialog

/**
 * Splits the full height between a centred title-and-message block and the login button, each with
 * weight 0.5. The forget-user button is a child of the outer Box rather than the Column, so it
 * stays pinned to the bottom edge whatever the Column holds.
 */
@Composable
internal fun ErrorContent(
    modifier: Modifier = Modifier,
    state: ErrorFlowState,
    onLoginClicked: () -> Unit,
    onForgetUserClicked: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // weight is usable only on a direct child of a Column. With both children at 0.5 and
            // no unweighted siblings, each gets exactly half of the height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.error_title),
                    modifier = Modifier
                        .padding(horizontal = 48.dp)
                        .padding(bottom = 12.dp),
                    style = Xui.typography.h5.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )

                Text(
                    text = stringResource(R.string.error_message),
                    modifier = Modifier
                        .padding(horizontal = 48.dp),
                    color = Xui.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = Xui.typography.body1,
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                PrimaryButton(
                    text = stringResource(R.string.error_login_button),
                    onClick = onLoginClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(top = 36.dp)
                )
            }
        }

        // Drawn after the Column inside the same Box, so it is layered on top of it. The username
        // fills the format argument of the string resource.
        TextButton(
            text = stringResource(
                R.string.error_forget_user_button,
                state.user.preferredUsername,
            ),
            onClick = onForgetUserClicked,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.dp)
                .padding(bottom = 16.dp),
        )
    }
}

/**
 * Generic retry-failure dialog. A dismiss request, such as a tap outside, calls onDialogDismissed,
 * and the try-again button calls onTryAgainClicked.
 */
@Composable
fun ErrorDialog(
    onDialogDismissed: () -> Unit,
    onTryAgainClicked: () -> Unit,
) {
    AlertDialog(
        title = stringResource(R.string.error_dialog_title),
        text = stringResource(R.string.error_dialog_message),
        onDismissRequest = onDialogDismissed,
        buttons = listOf(
            AlertDialogButton(stringResource(R.string.error_dialog_cancel), onClick = {}),
            AlertDialogButton(stringResource(R.string.error_dialog_try_again), onClick = onTryAgainClicked),
        )
    )
}

/**
 * ERROR_WRONG_USER shows the wrong-user dialog and ERROR shows the generic one. Every other status
 * renders nothing, so the dialog leaves the composition as soon as the status changes to anything
 * else.
 */
@Composable
fun ErrorDialogs(
    retryState: LogoutAttemptStatus,
    preferredUsername: String,
    applicationName: String,
    onDialogDismissed: () -> Unit,
    onTryAgainClicked: () -> Unit,
) {
    when (retryState) {
        LogoutAttemptStatus.ERROR_WRONG_USER -> {
            ErrorWrongUserDialog(preferredUsername, applicationName, onDialogDismissed, onTryAgainClicked)
        }
        LogoutAttemptStatus.ERROR -> {
            ErrorDialog(onDialogDismissed, onTryAgainClicked)
        }
        else -> {
            // Ignore all other statuses
        }
    }
}

@Composable
internal fun ErrorScreen(viewModel: LockViewModel) {
    // collectAsState keeps collecting while this composable is in the composition and triggers a
    // recomposition on each emission. The by delegate reads the current value.
    val state by viewModel.stateFlow().collectAsState()

    ErrorContent(
        modifier = Modifier.fillMaxSize(),
        state = state,
        onLoginClicked = viewModel::onDismiss,
        onForgetUserClicked = viewModel::skipLock,
    )

    // Emitted after ErrorContent in the same scope, so a shown dialog appears over the error
    // content.
    ErrorDialogs(
        retryState = state.retryState,
        preferredUsername = state.user.preferredUsername,
        applicationName = state.applicationName,
        onDialogDismissed = viewModel::onAttempt,
        onTryAgainClicked = viewModel::onDismiss,
    )
}

/**
 * Same two buttons as ErrorDialog. Its message is formatted with the username first and the
 * application name second, matching the argument order of the string resource.
 */
@Composable
fun ErrorWrongUserDialog(
    preferredUsername: String,
    applicationName: String,
    onDialogDismissed: () -> Unit,
    onTryAgainClicked: () -> Unit,
) {
    AlertDialog(
        title = stringResource(R.string.error_wrong_user_title),
        text = stringResource(R.string.error_wrong_user_message, preferredUsername, applicationName),
        onDismissRequest = onDialogDismissed,
        buttons = listOf(
            AlertDialogButton(stringResource(R.string.error_dialog_cancel), onClick = {}),
            AlertDialogButton(stringResource(R.string.error_dialog_try_again), onClick = onTryAgainClicked),
        )
    )
}
