/*
 * Defines composable lambdas for a loading view: a full-width box with a 60 by 60 dp progress
 * indicator centered in it, and a second lambda that shows the same view inside Xui.Theme.
 */
package app.logout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.material.CircularProgressIndicator
import app.ui.Xui

internal object LockFlowComposables {
    val lambda1: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // With no progress value given, the indicator spins indefinitely.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(60.dp, 60.dp)
            )
        }
    }

    val lambda2: @Composable () -> Unit = {
        Xui.Theme(content = lambda1)
    }
}
