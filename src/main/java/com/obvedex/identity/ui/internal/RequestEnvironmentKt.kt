/*
 * Draws the environment picker's bottom-sheet body. It is a column with one clickable row per
 * entry of the given list, in list order. Each row shows the environment's id above its identity
 * URL and passes that environment to the shared selection callback when tapped.
 */
package com.obvedex.identity.ui.internal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.Xui
import app.ui.renderPlainText
import auth.lock.IdentityEnvironment

/**
 * Because clickable is applied before padding, the touch area includes the 8dp inset as well as
 * the text.
 */
@Composable
private fun EnvironmentRow(
    modifier: Modifier = Modifier,
    environment: IdentityEnvironment,
    onEnvironmentSelected: (IdentityEnvironment) -> Unit
) {
    Column(
        modifier = modifier
            .clickable { onEnvironmentSelected(environment) }
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        renderPlainText(
            text = environment.id,
            style = Xui.typography.titleMedium
        )
        renderPlainText(
            text = environment.identityUrl,
            style = Xui.typography.bodyMedium
        )
    }
}

/**
 * Renders the bottomsheet contents for the environment picker with the given list of environments.
 *
 * @param environments The list of available environments.
 * @param onEnvironmentSelected Callback invoked when an environment is selected.
 */
@Composable
internal fun RequestEnvironmentBottomSheetContent(
    environments: List<IdentityEnvironment>,
    onEnvironmentSelected: (IdentityEnvironment) -> Unit,
) {
    // One full-width modifier serves both the outer column and every row, so each row's touch area
    // spans the whole sheet width.
    val contentModifier = Modifier.fillMaxWidth()
    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list gives an empty column with no rows, so nothing can be selected.
        environments.forEach { env ->
            EnvironmentRow(
                modifier = contentModifier,
                environment = env,
                onEnvironmentSelected = onEnvironmentSelected
            )
        }
    }
}
