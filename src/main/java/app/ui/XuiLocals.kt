/*
 * Declares the composition locals behind Xui's accessors. None has a usable default: each throws
 * if it is read without a Xui.Theme ancestor.
 */
package app.ui

import androidx.compose.runtime.staticCompositionLocalOf
import theme.XuiColors
import theme.XuiStyles
import theme.XuiTypography

/**
 * Static locals make a change of value recompose the whole provided subtree.
 */
internal val colorsLocal =
    staticCompositionLocalOf<XuiColors> {
        error("Missing Xui.Theme { ... } in your Composable tree")
    }

internal val typographyLocal =
    staticCompositionLocalOf<XuiTypography> {
        error("Missing Xui.Theme { ... } in your Composable tree")
    }

internal val stylesLocal =
    staticCompositionLocalOf<XuiStyles> {
        error("Missing Xui.Theme { ... } in your Composable tree")
    }
