/*
 * Draws the unlock screen for a locked identity and shows the feedback for each failed attempt.
 * LockScreen collects the view model's state and places LockContent in a scaffold, wiring the
 * buttons to retryUnlock, attemptPassword and cancel. LockContent stacks the logo, the title texts
 * and the action buttons. ErrorDialogsAndSnackbars maps the current attemptState to either a
 * snackbar or an alert dialog. The SnackbarHostState remembered in LockScreen is shared by the
 * scaffold and by ErrorDialogsAndSnackbars, so snackbars raised by the latter appear in the
 * scaffold's host. While isFreshAttempt is true, the buttons are left out and the title texts are
 * drawn fully transparent.
 */
package com.obvedex.identity.ui.internal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AlertDialog
import app.ui.AlertDialogButton
import app.ui.PrimaryButton
import app.ui.SnackbarDuration
import app.ui.SnackbarHostState
import app.ui.Text
import app.ui.TextButton
import app.ui.Xui
import app.ui.scaffold
import auth.lock.LockMethod
import resources.R

/**
 * Draws the try-again button, which enabled switches on or off, and below it a password fallback;
 * enabled has no effect on the fallback.
 */
@Composable
private fun ButtonSection(
  lockedMethod: LockMethod,
  enabled: Boolean,
  onTryAgainClicked: () -> Unit,
  onUnlockWithPasswordClicked: () -> Unit
) {
  val modifier = Modifier
    .fillMaxWidth()
    .padding(horizontal = 24.dp)
    .padding(top = 36.dp)

  PrimaryButton(stringResource(R.string.try_again), onClick = onTryAgainClicked, enabled = enabled, modifier = modifier)
  // The password fallback is shown only when the locked method is not PASSWORD, for example for
  // PIN or biometric.
  if (lockedMethod != LockMethod.PASSWORD) {
    TextButton(
      stringResource(R.string.unlock_with_password), modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp)
        .padding(top = 8.dp), onClick = onUnlockWithPasswordClicked
    )
  }
}

@Composable
internal fun ErrorDialogsAndSnackbars(
  snackbarHostState: SnackbarHostState,
  attemptState: AttemptState,
  preferredUsername: String,
  applicationName: String,
  onTryAgainClicked: () -> Unit
) {
  // Each lockout or biometric state shows a long snackbar, and the two password states show a
  // dialog. Any other state composes nothing.
  when (attemptState) {
    AttemptState.BIOMETRIC_LOCKED_OUT, AttemptState.PIN_LOCKED_OUT -> {
      val bannerText = stringResource(R.string.locked_out_message)
      // The constant key runs the effect once while this branch stays composed; leaving the branch
      // and coming back to it launches the snackbar again.
      LaunchedEffect(true) {
        snackbarHostState.showSnackbar(bannerText, duration = SnackbarDuration.Long)
      }
    }
    AttemptState.BIOMETRIC_ERROR_RETRYABLE -> {
      val bannerText = stringResource(R.string.biometric_error_retryable_message)
      LaunchedEffect(true) {
        snackbarHostState.showSnackbar(bannerText, duration = SnackbarDuration.Long)
      }
    }
    AttemptState.BIOMETRIC_ERROR -> {
      val bannerText = stringResource(R.string.biometric_error_message)
      LaunchedEffect(true) {
        snackbarHostState.showSnackbar(bannerText, duration = SnackbarDuration.Long)
      }
    }
    AttemptState.PASSWORD_ERROR -> {
      // The dialog keeps its own shown flag, so dismissing it holds only while attemptState stays
      // PASSWORD_ERROR.
      PasswordErrorAlertDialog(onTryAgainClicked)
    }
    AttemptState.PASSWORD_INCORRECT_USER -> {
      PasswordIncorrectAlertDialog(preferredUsername, applicationName, onTryAgainClicked)
    }
    else -> {
      // Nothing to do.
    }
  }
}

@Composable
internal fun LockContent(
  modifier: Modifier = Modifier,
  state: LockedState,
  onTryAgainClicked: () -> Unit,
  onUnlockWithPasswordClicked: () -> Unit,
  onForgetUserClicked: () -> Unit
) {
  // A Box is used so the forget-user button can be pinned to the bottom edge on top of the column
  // layout.
  Box(modifier = modifier.fillMaxSize()) {
    // Both inner columns weigh 0.5f, so they split the height evenly. The title block is centred
    // in the upper half and the buttons start at the top of the lower half.
    Column(modifier = Modifier.fillMaxSize()) {

      // Title
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .weight(0.5f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Image(
          painter = painterResource(if (Xui.colors.isLight) R.drawable.logo_light else R.drawable.logo_dark),
          contentDescription = null,
          modifier = Modifier
            .padding(bottom = 16.dp)
            .size(83.dp)
        )

        TitleAndSubtitleSection(
          attemptState = state.attemptState,
          applicationName = state.applicationName,
          isFreshAttempt = state.isFreshAttempt
        )
      }

      Column(
        modifier = Modifier
          .fillMaxWidth()
          .weight(0.5f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // Buttons section
        if (!state.isFreshAttempt) {
          // Try again is disabled only for PIN_LOCKED_OUT; for BIOMETRIC_LOCKED_OUT it stays
          // enabled.
          ButtonSection(
            state.lockMethod,
            state.attemptState != AttemptState.PIN_LOCKED_OUT,
            onTryAgainClicked,
            onUnlockWithPasswordClicked
          )
        }
      }
    }

    // Cancel/forget user button.
    if (!state.isFreshAttempt) {
      // Non-null assertion: whenever isFreshAttempt is false, the state must carry a currentUser,
      // or this throws.
      TextButton(
        text = stringResource(R.string.forget_user, state.currentUser!!.preferredUsername),
        onClick = onForgetUserClicked,
        modifier = Modifier
          .fillMaxWidth()
          .align(Alignment.BottomCenter)
          .padding(horizontal = 24.dp)
          .padding(bottom = 16.dp)
      )
    }
  }
}

@Composable
internal fun LockScreen(
  viewModel: RequestUnlockViewModel
) {
  val state by viewModel.stateFlow().collectAsState()
  // Remembered so the same host survives recomposition and can be shared with
  // ErrorDialogsAndSnackbars below.
  val snackbarHostState = remember { SnackbarHostState() }

  scaffold(snackbarHostState = snackbarHostState) { paddingValues ->
    LockContent(
      modifier = Modifier
        .padding(paddingValues)
        .fillMaxSize(),
      state = state,
      onTryAgainClicked = viewModel::retryUnlock,
      onUnlockWithPasswordClicked = viewModel::attemptPassword,
      onForgetUserClicked = viewModel::cancel
    )
  }
  // Composed after the scaffold, not inside it. The dialogs' try-again button calls
  // attemptPassword, not retryUnlock. currentUser is dereferenced on every composition, including
  // fresh attempts.
  ErrorDialogsAndSnackbars(
    snackbarHostState,
    state.attemptState,
    state.currentUser!!.preferredUsername,
    state.applicationName,
    viewModel::attemptPassword
  )
}

@Composable
private fun PasswordErrorAlertDialog(
  onTryAgainClicked: () -> Unit
) {
  // Starts true each time the dialog enters composition; only dismissal sets it false, and that
  // hides the dialog until it is composed again.
  var passwordErrorShown by remember { mutableStateOf(true) }
  if (passwordErrorShown) {
    AlertDialog(
      title = stringResource(R.string.password_error_title),
      text = stringResource(R.string.password_error_message),
      onDismissRequest = {
        passwordErrorShown = false
      },
      buttons = listOf(
        AlertDialogButton(
          stringResource(R.string.dialog_try_again),
          onClick = onTryAgainClicked
        ),
        AlertDialogButton(
          stringResource(R.string.dialog_cancel)
        )
      )
    )
  }
}

@Composable
private fun PasswordIncorrectAlertDialog(
  usernameToLoginAs: String,
  application: String,
  onTryAgainClicked: () -> Unit
) {
  // Same visibility rule as PasswordErrorAlertDialog, with the username and application name
  // filled into the message.
  var passwordIncorrectShown by remember { mutableStateOf(true) }
  if (passwordIncorrectShown) {
    AlertDialog(
      title = stringResource(R.string.password_incorrect_title),
      text = stringResource(R.string.password_incorrect_message, usernameToLoginAs, application),
      onDismissRequest = {
        passwordIncorrectShown = false
      },
      buttons = listOf(
        AlertDialogButton(
          stringResource(R.string.dialog_try_again),
          onClick = onTryAgainClicked
        ),
        AlertDialogButton(
          stringResource(R.string.dialog_cancel)
        )
      )
    )
  }
}

@Composable
private fun TitleAndSubtitleSection(
  attemptState: AttemptState,
  applicationName: String,
  isFreshAttempt: Boolean
) {
  // The lockout states share one title and get a subtitle specific to the method. Every other
  // state gets the generic unlock title, with applicationName in the subtitle.
  val (title, subtitle) = when (attemptState) {
    AttemptState.BIOMETRIC_LOCKED_OUT -> stringResource(R.string.locked_out_title) to stringResource(R.string.biometric_locked_out_subtitle)
    AttemptState.PIN_LOCKED_OUT -> stringResource(R.string.locked_out_title) to stringResource(R.string.pin_locked_out_subtitle)
    else -> stringResource(R.string.unlock_title) to stringResource(R.string.unlock_subtitle, applicationName)
  }

  // On a fresh attempt the texts are still laid out but drawn with alpha 0. They keep their space,
  // so the logo does not shift when they become visible.
  val alpha = if (isFreshAttempt) 0f else 1f
  Text(
    text = title,
    modifier = Modifier
      .padding(horizontal = 48.dp)
      .padding(bottom = 12.dp),
    color = Xui.colors.text.primary.copy(alpha = alpha),
    textAlign = TextAlign.Center,
    style = Xui.typography.title.copy(fontSize = 24.sp, fontWeight = FontWeight.Bold)
  )
  Text(
    text = subtitle,
    modifier = Modifier.padding(horizontal = 32.dp),
    color = Xui.colors.text.secondary.copy(alpha = alpha),
    textAlign = TextAlign.Center,
    style = Xui.typography.body
  )
}
