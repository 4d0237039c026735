/*
 * Supplies two composable lambdas for the account screen's top bar. The first renders the
 * localized account title as plain text. The second builds a TopAppBar that uses the first as its
 * title and adds a back-arrow button that finishes the hosting Activity.
 */
package app.account

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import app.ui.IconButton
import androidx.compose.material.TopAppBar
import app.ui.renderPlainText
import resources.StringIds

// Composable lambdas shared by the account screen's top bar.
object AccountComposables {

    val iconLambda: @Composable () -> Unit = {
        renderPlainText(
            text = stringResource(StringIds.accountTitle)
        )
    }

    val contentLambda: @Composable () -> Unit = {
        val context = LocalContext.current as Activity
        TopAppBar(
            title = iconLambda,
            navigationIcon = {
                IconButton(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                    onClick = {
                        context.finish()
                    }
                )
            }
        )
    }
}
