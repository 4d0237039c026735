/*
 * Holds a single composable lambda that renders the timer screen's text string as plain text.
 */
package com.obvedex.projects.presentation.ui.features.timer

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.renderPlainText
import com.obvedex.projects.R

object TimerComposables {

    val lambda1 = @Composable {
        renderPlainText(stringResource(R.string.timer_screen_text))
    }

}
