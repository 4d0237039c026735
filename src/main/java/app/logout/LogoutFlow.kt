/*
 * Compose UI for logging out: a confirmation dialog naming the stored user, then a centred
 * progress card while sign-out runs. LogoutFlowScreen picks what to draw from LogoutState and
 * passes its three callbacks straight through to the dialog, so every state change is left to the
 * caller.
 */
package app.logout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AlertDialogButton
import app.ui.Surface
import app.ui.Xui
import app.ui.AlertDialog
import com.obvedex.identity.UserData
import identity.R

/**
 * Two-button alert with the user's preferred username filled into the message; confirm, cancel and
 * outside dismissal each go to their own callback.
 */
@Composable
private fun ConfirmForgetUserDialog(
    modifier: Modifier = Modifier,
    userData: UserData,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        modifier = modifier,
        title = stringResource(id = R.string.forget_user_title),
        text = stringResource(id = R.string.forget_user_message, userData.preferredUsername),
        buttons = listOf(
            AlertDialogButton(stringResource(id = R.string.forget_user_confirm), true, onConfirm),
            AlertDialogButton(stringResource(id = R.string.forget_user_cancel), false, onCancel),
        ),
        onDismissRequest = onDismiss,
    )
}

/**
 * The dialog takes priority over the progress view whenever showDialog is set; with neither
 * showDialog nor hasUserConfirmedLogout set, nothing is drawn.
 */
@Composable
fun LogoutFlowScreen(
    state: LogoutState,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDialogDismissed: () -> Unit,
) {
    if (state.showDialog) {
        // If showDialog is set but no user is stored, nothing is drawn.
        state.user?.let {
            ConfirmForgetUserDialog(
                userData = it,
                onDismiss = onDialogDismissed,
                onCancel = onCancel,
                onConfirm = onConfirm,
            )
        }
    } else if (state.hasUserConfirmedLogout) {
        // The screen uses the primary background shade in light theme and the secondary in dark,
        // the reverse of the progress card.
        val backgroundColor = if (Xui.colors.isLight)
            Xui.colors.background.primary
        else
            Xui.colors.background.secondary

        // Fills the width only; the height comes from the card inside.
        Box(
            Modifier
                .fillMaxWidth()
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            LogoutProgressBox()
        }
    }
}

/**
 * Card with a spinner above the progress_logging_out text, kept at least 196 by 160 dp so it does
 * not shrink to fit its content.
 */
@Composable
private fun LogoutProgressBox(
    modifier: Modifier = Modifier,
) {
    // The box uses the opposite background shade to the screen behind it
    val backgroundColor = if (Xui.colors.isLight)
        Xui.colors.background.secondary
    else
        Xui.colors.background.primary

    Surface(
        modifier = modifier.sizeIn(minWidth = 196.dp, minHeight = 160.dp),
        shape = RoundedCornerShape(4.dp),
        color = backgroundColor,
        elevation = 1.dp,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(36.dp))
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.progress_logging_out),
                    style = MaterialTheme.typography.subtitle2,
                    color = Xui.colors.text.primary,
                )
            }
        }
    }
}
