package theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.SnackbarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.Xui

/**
 * Default component styles, built from the current [Xui.colors] and [Xui.typography].
 */
val DefaultXuiStyles: XuiStyles
    /**
     * This getter is composable, so every read builds a fresh XuiStyles from whatever Xui.colors
     * and Xui.typography hold in that composition. Styles follow light or dark colors and theme
     * swaps without any cached copy, but callers should not rely on two reads returning the same
     * instance.
     */
    @Composable
    get() {
        // One divider instance is shared by the first two section headers and is the last argument
        // to XuiStyles. The overline header uses a copy with its color replaced, so changing this
        // value changes both the headers and the standalone divider.
        val divider = XuiStyles.Divider(Xui.colors.background.quaternary)

        //Small button, also used by the section headers
        val smallButton = XuiStyles.Button(
            PaddingValues(horizontal = 16.dp, vertical = 14.dp),
            0.dp,
            0.dp,
            Xui.typography.smallButton,
            Alignment.e(),
            Xui.colors.action.primary.copy(alpha = 0.12f),
            Xui.colors.action.primary,
            Xui.colors.icon.primary,
            Color.d(),
            Color.d(),
            BorderStroke(1.dp, Color.d()),
            BorderStroke(1.dp, Color.d()),
        )

        // Most style constructors here take positional arguments, so order alone decides which
        // color lands in which slot. Adding, removing or swapping a line silently moves every
        // later value into a neighboring slot, and values of the same type raise no compile error.
        return XuiStyles(
            //Toggle
            XuiStyles.Toggle(
                Xui.colors.action.secondary,
                Xui.colors.background.secondary,
                Xui.colors.action.quaternary,
                if (Xui.colors.isLight) Xui.colors.icon.primary else Xui.colors.icon.secondary,
                Xui.colors.action.primary,
                if (Xui.colors.isLight) Xui.colors.background.tertiary else Xui.colors.background.primary,
                Xui.colors.action.secondary,
                if (Xui.colors.isLight) Xui.colors.icon.secondary else Xui.colors.icon.primary,
            ),

            //InputField
            XuiStyles.InputField(
                8.dp,
                Xui.typography.bodyOne,
                Xui.typography.bodyOne,
                Xui.typography.label,
                Xui.typography.footnote,
                Xui.typography.footnote,
                Xui.colors.content.secondary,
                Xui.colors.content.secondary,
                Xui.colors.content.secondary,
                Xui.colors.content.quaternary,
                Xui.colors.icon.primary,
                Xui.colors.icon.primary,
                Xui.colors.content.secondary,
                Xui.colors.content.quaternary,
                Xui.colors.icon.primary,
                Xui.colors.content.quaternary,
                Xui.colors.icon.primary,
                Xui.colors.error.primary,
                Color.d(),
                Color.d(),
                Color.d(),
                Xui.colors.icon.secondary,
                Color.d(),
                BorderStroke(0.5.dp, Xui.colors.border.primary),
                BorderStroke(1.dp, Xui.colors.action.primary),
                BorderStroke(1.dp, Xui.colors.error.primary),
                BorderStroke(0.5.dp, Xui.colors.icon.primary),
                BorderStroke(0.5.dp, Xui.colors.border.primary),
            ),

            //Progress Indicator
            XuiStyles.ProgressIndicator(
                Xui.colors.brand.primary,
                Xui.colors.content.primary,
                4.dp,
            ),

            //Card
            XuiStyles.Card(
                elevation = 0.dp,
                cornerRadius = 4.dp,
                contentColor = Xui.colors.content.secondary,
                backgroundColor = Xui.colors.background.tertiary,
                border = BorderStroke(1.dp, Xui.colors.border.secondary),
            ),

            //Icon
            XuiStyles.Icon(24.dp),

            //Buttons
            XuiStyles.Button(
                PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                0.dp,
                0.dp,
                Xui.typography.button,
                Alignment.e(),
                Xui.colors.action.tertiary.copy(alpha = 0.24f),
                Xui.colors.content.primary,
                Xui.colors.icon.primary,
                Xui.colors.action.primary,
                Xui.colors.icon.secondary,
                BorderStroke(1.dp, Color.d()),
                BorderStroke(1.dp, Color.d()),
            ),
            XuiStyles.Button(
                PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                0.dp,
                0.dp,
                Xui.typography.button,
                Alignment.e(),
                Xui.colors.action.primary.copy(alpha = 0.12f),
                Xui.colors.action.primary,
                Xui.colors.icon.primary,
                Color.d(),
                Color.d(),
                BorderStroke(1.dp, Xui.colors.action.primary),
                BorderStroke(1.dp, Xui.colors.icon.primary),
            ),
            smallButton,

            //Text Button
            XuiStyles.TextButton(
                Xui.colors.content.primary,
                Xui.colors.action.primary,
                BorderStroke(0.dp, Color.d()),
                Xui.colors.action.tertiary.copy(alpha = 0.24f),
                ButtonDefaults.c(),
                6.dp,
                12.dp,
                Xui.typography.button,
            ),

            //Avatar
            XuiStyles.Avatar(
                squareShape = RoundedCornerShape(2.dp),
                circleShape = CircleShape,
                size = 48.dp,
                textStyle = Xui.typography.avatar,
            ),
            XuiStyles.Avatar(
                squareShape = RoundedCornerShape(2.dp),
                circleShape = CircleShape,
                size = 24.dp,
                textStyle = Xui.typography.avatar,
            ),

            //Section Headers
            XuiStyles.SectionHeader(
                Xui.typography.headingTwo,
                divider,
                16.dp to 0.dp,
                PaddingValues(16.dp, 32.dp, 16.dp, 12.dp),
                Xui.colors.content.secondary,
                smallButton,
            ),
            XuiStyles.SectionHeader(
                Xui.typography.subheading,
                divider,
                16.dp to 0.dp,
                PaddingValues(16.dp, 32.dp, 16.dp, 12.dp),
                Xui.colors.content.secondary,
                smallButton,
            ),
            XuiStyles.SectionHeader(
                Xui.typography.overline,
                divider.copy(Color.d()),
                0.dp to 0.dp,
                PaddingValues(16.dp, 4.dp, 12.dp, 4.dp),
                Xui.colors.content.secondary,
                smallButton,
            ),

            //Chip
            XuiStyles.Chip(
                Xui.colors.content.tertiary,
                PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                16.dp,
                RoundedCornerShape(4.dp),
                Xui.colors.content.tertiary,
                Color.d(),
                BorderStroke(1.dp, Xui.colors.border.secondary),
            ),

            //Snackbar
            XuiStyles.Snackbar(
                RoundedCornerShape(4.dp),
                SnackbarDefaults.a(),
                Xui.colors.background.tertiary,
                SnackbarDefaults.b(),
                6.dp,
            ),

            //Dialog
            XuiStyles.Dialog(
                Xui.typography.subheading,
                Xui.typography.bodyTwo,
                Xui.colors.content.secondary,
                Xui.colors.content.tertiary,
                24.dp,
                PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                8.dp,
                8.dp,
                1,
                1,
                280.dp,
            ),

            //Selection Controls
            XuiStyles.SelectionControl(
                Xui.colors.action.quaternary,
                Xui.colors.action.primary,
                4.dp,
            ),
            XuiStyles.SelectionControl(
                Xui.colors.action.quaternary,
                Xui.colors.action.primary,
                4.dp,
            ),

            //Segmented Control
            XuiStyles.SegmentedControl(
                Xui.colors.action.primary,
                Xui.colors.action.tertiary,
                Xui.colors.icon.primary,
                Color.d(),
                Xui.colors.action.quaternary,
                Color.d(),
                BorderStroke(1.dp, Xui.colors.border.secondary),
                BorderStroke(1.dp, Xui.colors.action.primary),
                BorderStroke(1.dp, Xui.colors.icon.primary),
                Xui.colors.action.primary.copy(alpha = 0.12f),
            ),

            divider,
        )
    }
