package app.account

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.IconButton
import app.ui.PlainText
import app.ui.TopAppBar
import resources.StringIds

// Composable lambdas shared by the account screen's top bar.
object AccountComposables {

    /**
     * The title text is shared with contentLambda, which passes it as the bar's title.
     */
    val iconLambda: @Composable () -> Unit = {
        PlainText(
            text = stringResource(StringIds.accountTitle)
        )
    }

    val contentLambda: @Composable () -> Unit = {
        val context = LocalContext.current as Activity
        TopAppBar(
            title = iconLambda,
            navigationIcon = {
                IconButton(
                    painter = f0.b_2.a(e0.a_2.a.a()),
                    contentDescription = null,
                    onClick = {
                        context.finish()
                    }
                )
            }
        )
    }
}
