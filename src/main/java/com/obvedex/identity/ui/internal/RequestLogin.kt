/*
 * Draws a full-screen waiting view for login and produces code verifier strings.
 * RequestLoginScreen fills the screen with a themed background and centers LoginProgressBox, a
 * card holding a spinner, a progress message and a cancel button. Neither composable keeps state.
 * The cancel click is handed straight through to the caller's callback, so the caller decides what
 * cancelling means. Screen and card use opposite background shades in each theme so the card stays
 * visible against the screen. codeVerifier returns a new random string on every call.
 */
package com.obvedex.identity.ui.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.Surface
import app.ui.Text
import app.ui.TextButton
import app.ui.Xui
import androidx.compose.material.CircularProgressIndicator
import resources.R
import java.util.UUID

@Composable
private fun LoginProgressBox(
    modifier: Modifier = Modifier,
    onCancelClicked: () -> Unit
) {
    // The card uses the opposite shade to RequestLoginScreen: primary in dark mode and secondary
    // in light mode, so it contrasts with the screen behind it in both themes.
    val isDarkMode = Xui.colors.isDark
    val backgroundColor = when (isDarkMode) {
        true -> Xui.colors.background.primary
        else -> Xui.colors.background.secondary
    }
    // The 196dp size is only a minimum, so the card grows if its content needs more room.
    Surface(
        modifier = modifier
            .sizeIn(
                minWidth = 196.dp,
                minHeight = 196.dp
            ),
        shape = RoundedCornerShape(4.dp),
        color = backgroundColor,
        elevation = 1.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.padding(top = 32.dp)
            )

            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(R.string.login_progress_message)
            )

            // The click is forwarded to the callback unchanged, and nothing here dismisses the
            // view.
            TextButton(
                modifier = Modifier
                    .padding(
                        top = 16.dp,
                        bottom = 4.dp
                    ),
                text = stringResource(R.string.cancel),
                onClick = onCancelClicked
            )
        }
    }
}

@Composable
fun RequestLoginScreen(
    onCancelClicked: () -> Unit
) {
    val isDarkMode = Xui.colors.isDark
    val backgroundColor = when (isDarkMode) {
        true -> Xui.colors.background.secondary
        else -> Xui.colors.background.primary
    }
    val modifier = Modifier
        .fillMaxSize()
        .background(backgroundColor)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        LoginProgressBox(
            onCancelClicked = onCancelClicked
        )
    }
}

fun codeVerifier(): String {
    return generateCodeVerifier()
}

/**
 * Each UUID string is 36 characters, so the result is 108 characters of hex digits and hyphens.
 * String concatenation calls toString on uuid2 and uuid3 as well.
 */
private fun generateCodeVerifier(): String {
    val uuid1 = UUID.randomUUID().toString()
    val uuid2 = UUID.randomUUID()
    val uuid3 = UUID.randomUUID()
    return uuid1 + uuid2 + uuid3
}
