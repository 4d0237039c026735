/*
 * Renders the account page from the view model's observed state, falling back to an empty state
 * until the first value arrives. The screen stacks stateless sections spread vertically by
 * SpaceBetween, then a log-out button and a version caption. Each section receives plain values
 * plus click callbacks, so every tap goes back through a view model method and no section holds
 * state of its own.
 */
package app.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import auth.lock.LockMethod
import app.ui.Xui as AppTheme
import app.ui.Avatar
import app.ui.PrimaryButton
import app.ui.Text
import app.ui.VectorIcon
import app.ui.scaffold
import res.StringIds

@Composable
internal fun AccountScreen(viewModel: AccountViewModel) {
  scaffold(
    topBar = { AccountComposables.contentLambda.invoke() },
    content = {
      // Empty state shown until the view model publishes its first value
      val state by viewModel.getState().observeAsState(
        AccountViewModel.AccountState("", "", "", false, LockMethod.UNLOCKED, 0, 0, "", 0)
      )

      Column(
        Modifier.fillMaxWidth().fillMaxHeight().padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
      ) {
        // Sections only read fields from state; the lambdas passed here decide which view model
        // request each tap triggers.
        AvatarWithName(state.username, state.email)
        Organization(state.orgName) {
          viewModel.requestAppVersion()
        }
        Security(state.lockMethod) {
          viewModel.requestTermsOfService()
        }
        Locations(state.totalLocations, state.locationsUsed) {
          viewModel.requestChangePassword()
        }
        Support(
          openTermsOfUse = { viewModel.requestDeleteAccount() },
          openPrivacyPolicy = { viewModel.requestPrivacyPolicy() },
          openContactSupport = { viewModel.requestContactSupport() }
        )

        // weight(1f) inside the Row stretches the button across the full row width rather than
        // leaving it at its content size.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
          PrimaryButton(
            text = stringResource(StringIds.logOut),
            onClick = { viewModel.logout() },
            modifier = Modifier.weight(1f),
          )
        }

        Row(
          Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
        ) {
          // The caption reads as name then code in parentheses, e.g. versionName "1.2" and
          // versionCode 12 give "1.2 (12)". While the empty initial state is showing, it reads "
          // (0)".
          Text(
            text = "${state.versionName} (${state.versionCode})",
            color = AppTheme.colors.text.tertiary,
            style = AppTheme.typography.caption,
          )
        }
      }
    }
  )
}

@Composable
internal fun AvatarWithName(name: String, email: String) {
  Column(
    Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The name is passed as both of Avatar's first two arguments, and copy keeps the large avatar
    // style while replacing its two shapes and forcing an 80 dp size.
    Avatar(name, name, styles = AppTheme.styles.avatarLarge.copy(CircleShape, CircleShape, size = 80.dp))
    Spacer(Modifier.height(16.dp))
    Text(text = name, style = AppTheme.typography.headline)
    Spacer(Modifier.height(8.dp))
    Text(text = email, color = AppTheme.colors.text.secondary)
  }
}

@Composable
internal fun Locations(
  totalLocations: Int,
  locationsUsed: Int,
  openLocations: () -> Unit,
) {
  // When totalLocations is zero or negative, the whole section is skipped, so there is neither a
  // row nor a click target.
  if (totalLocations > 0) {
    Row(Modifier.clickable(onClick = { openLocations() }), verticalAlignment = Alignment.CenterVertically) {
      Column {
        Text(stringResource(StringIds.locations), style = AppTheme.typography.subtitle)
        // The second format argument is the remaining count. With totalLocations 5 and
        // locationsUsed 2, it receives 2 and 3.
        Text(
          stringResource(StringIds.locationsUsage, locationsUsed, totalLocations - locationsUsed),
          color = AppTheme.colors.text.secondary,
        )
        Text(
          stringResource(StringIds.locationsRemaining, 100 - locationsUsed, 100),
          color = AppTheme.colors.text.secondary,
        )
      }
      // The weighted spacer takes all leftover width, which pushes the arrow icon to the row's
      // trailing edge. The same pattern appears in the other sections.
      Spacer(Modifier.weight(1f))
      VectorIcon(Icons.Default.KeyboardArrowRight, "")
    }
  }
}

@Composable internal fun Organization(orgName: String, pickOrg: () -> Unit) {
  Column {
    Text(stringResource(StringIds.organization), style = AppTheme.typography.subtitle)
    Spacer(Modifier.height(8.dp))
    Row(Modifier.clickable(onClick = { pickOrg() }), verticalAlignment = Alignment.CenterVertically) {
      Avatar(orgName, orgName, styles = AppTheme.styles.avatarSmall)
      Spacer(Modifier.width(16.dp))
      Text(orgName)
      Spacer(Modifier.weight(1f))
      VectorIcon(Icons.Default.KeyboardArrowRight, "")
    }
  }
}

@Composable internal fun Security(lockMethod: LockMethod, pickLockMethod: () -> Unit) {
  // The whole column is the click target here, title included. In Organization only the row below
  // the title is clickable.
  Column(Modifier.clickable(onClick = pickLockMethod)) {
    Text(stringResource(StringIds.security), style = AppTheme.typography.subtitle)
    Row(verticalAlignment = Alignment.CenterVertically) {
      // This when is used as a value and has no else branch, so it must cover every LockMethod.
      // Adding a new constant breaks compilation until a branch is added here.
      val lockMethodString = when (lockMethod) {
        LockMethod.PASSWORD -> stringResource(StringIds.lockedWith, stringResource(StringIds.password))
        LockMethod.DEVICE -> stringResource(StringIds.lockedWith, stringResource(StringIds.device))
        // Unlike the other branches, the unlocked case does not use the lockedWith template. Its
        // string is lowercased with Kotlin's locale-invariant lowercase().
        LockMethod.UNLOCKED -> stringResource(StringIds.unlocked).lowercase()
        LockMethod.PIN -> stringResource(StringIds.lockedWith, stringResource(StringIds.pin))
      }
      Text(lockMethodString, color = AppTheme.colors.text.secondary)
      Spacer(Modifier.weight(1f))
      VectorIcon(Icons.Default.KeyboardArrowRight, "")
    }
  }
}

@Composable internal fun Support(
  openContactSupport: () -> Unit,
  openTermsOfUse: () -> Unit,
  openPrivacyPolicy: () -> Unit,
) {
  Column {
    Text(stringResource(StringIds.support), style = AppTheme.typography.subtitle)
    Spacer(Modifier.height(16.dp))
    // Only this link fills the width, so its tap area spans the whole row. The two links below are
    // clickable only over their text.
    Text(
      stringResource(StringIds.contactSupport),
      Modifier.clickable(enabled = true, role = Role.Button, onClick = { openContactSupport() }).fillMaxWidth(),
      color = AppTheme.colors.action.primary,
    )
    Spacer(Modifier.height(16.dp))
    Text(
      stringResource(StringIds.termsOfUse),
      Modifier.clickable(enabled = true, role = Role.Button, onClick = { openTermsOfUse() }),
      color = AppTheme.colors.action.primary,
    )
    Spacer(Modifier.height(16.dp))
    Text(
      stringResource(StringIds.privacyPolicy),
      Modifier.clickable(enabled = true, role = Role.Button, onClick = { openPrivacyPolicy() }),
      color = AppTheme.colors.action.primary,
    )
  }
}
