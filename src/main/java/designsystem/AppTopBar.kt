/*
 * Reads the top app bar style from Xui.styles during composition and passes its background,
 * content colour and elevation to Material's TopAppBar. The title becomes a Text, and a null
 * navigationIcon draws no navigation icon.
 */
package designsystem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import app.ui.Xui

/**
 * The app bar of a Compose screen, in the colours of the current Xui top app bar style.
 */
@Composable
fun AppTopBar(
    title: String,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {}
) {
    val style = Xui.styles.topAppBar
    TopAppBar(
        title = { Text(title) },
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = style.background,
        contentColor = style.content,
        elevation = style.elevation
    )
}
