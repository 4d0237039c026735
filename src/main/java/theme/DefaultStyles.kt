/*
 * Builds the full set of component styles from the colors and typography that `Xui` provides at
 * the moment this composable runs. Every color, text style and size is fixed here, so a theme
 * change reaches a component only through the `Xui` values read on recomposition. Two locals, a
 * divider and a small button, are built first and shared by several entries. Everything else goes
 * straight into one positional `XuiStyles` constructor call. Because it is `@Composable`, it can
 * only be called from composition, where those `Xui` values are read.
 */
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
@Composable
fun getDefaultXuiStyles(): XuiStyles {
    // `run` is inline, so the `return` inside it exits `getDefaultXuiStyles` itself rather than
    // just the block. The block only scopes the two shared locals, and nothing after it runs.
    run {
        // The same `divider` instance goes to the first two section headers and, as the last
        // argument, to `XuiStyles` itself. The third section header gets
        // `divider.copy(Color.Transparent)`, which replaces only the first constructor property,
        // so that header keeps the divider's other settings but draws nothing visible.
        // `smallButton` is likewise passed as the third button entry and to all three section
        // headers, so editing it changes all four places at once. Its background is
        // `action.primary` at alpha 0.12f, meaning 12% opacity over whatever is behind it.
        val divider = XuiStyles.Divider(Xui.colors.background.quaternary)

        //Small button, also used by the section headers
        val smallButton = XuiStyles.Button(
            PaddingValues(horizontal = 16.dp, vertical = 14.dp),
            0.dp,
            0.dp,
            Xui.typography.smallButton,
            Alignment.CenterHorizontally,
            Xui.colors.action.primary.copy(alpha = 0.12f),
            Xui.colors.action.primary,
            Xui.colors.disabled.primary,
            Color.Transparent,
            Color.Transparent,
            BorderStroke(1.dp, Color.Transparent),
            BorderStroke(1.dp, Color.Transparent),
        )

        // Arguments here are positional except for the Card and Avatar entries, so entry order
        // must match the `XuiStyles` constructor exactly. There are three buttons, two avatars,
        // three section headers and two identical progress indicators. Only the Switch depends on
        // `isLight`, and it swaps pairs of values. In light mode its fourth argument is
        // `disabled.primary` and its eighth is `disabled.secondary`, while dark mode reverses
        // them. The sixth argument is `background.tertiary` in light mode and `background.primary`
        // in dark. Section header paddings are start, top, end, bottom, so the first header gets
        // 16/32/16/12 dp.
        return XuiStyles(
            //Toggle
            XuiStyles.Switch(
                Xui.colors.action.secondary,
                Xui.colors.background.secondary,
                Xui.colors.action.quaternary,
                if (Xui.colors.isLight) Xui.colors.disabled.primary else Xui.colors.disabled.secondary,
                Xui.colors.action.primary,
                if (Xui.colors.isLight) Xui.colors.background.tertiary else Xui.colors.background.primary,
                Xui.colors.action.secondary,
                if (Xui.colors.isLight) Xui.colors.disabled.secondary else Xui.colors.disabled.primary,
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
                Xui.colors.content.tertiary,
                Xui.colors.disabled.primary,
                Xui.colors.disabled.primary,
                Xui.colors.content.secondary,
                Xui.colors.content.tertiary,
                Xui.colors.disabled.primary,
                Xui.colors.content.tertiary,
                Xui.colors.disabled.primary,
                Xui.colors.sentiment.negative,
                Color.Transparent,
                Color.Transparent,
                Color.Transparent,
                Xui.colors.disabled.secondary,
                Color.Transparent,
                BorderStroke(0.5.dp, Xui.colors.border.primary),
                BorderStroke(1.dp, Xui.colors.action.primary),
                BorderStroke(1.dp, Xui.colors.sentiment.negative),
                BorderStroke(0.5.dp, Xui.colors.disabled.primary),
                BorderStroke(0.5.dp, Xui.colors.border.primary),
            ),

            //Progress Indicator
            XuiStyles.TopAppBar(
                Xui.colors.brand.primary,
                Xui.colors.content.primary,
                4.dp,
            ),

            //Card
            XuiStyles.Card(
                elevation = 0.dp,
                cornerRadius = 4.dp,
                content = Xui.colors.content.secondary,
                background = Xui.colors.background.tertiary,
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
                Alignment.CenterHorizontally,
                Xui.colors.action.tertiary.copy(alpha = 0.24f),
                Xui.colors.content.primary,
                Xui.colors.disabled.primary,
                Xui.colors.action.primary,
                Xui.colors.disabled.secondary,
                BorderStroke(1.dp, Color.Transparent),
                BorderStroke(1.dp, Color.Transparent),
            ),
            XuiStyles.Button(
                PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                0.dp,
                0.dp,
                Xui.typography.button,
                Alignment.CenterHorizontally,
                Xui.colors.action.primary.copy(alpha = 0.12f),
                Xui.colors.action.primary,
                Xui.colors.disabled.primary,
                Color.Transparent,
                Color.Transparent,
                BorderStroke(1.dp, Xui.colors.action.primary),
                BorderStroke(1.dp, Xui.colors.disabled.primary),
            ),
            smallButton,

            //Text Button
            XuiStyles.FloatingActionButton(
                Xui.colors.content.primary,
                Xui.colors.action.primary,
                BorderStroke(0.dp, Color.Transparent),
                Xui.colors.action.tertiary.copy(alpha = 0.24f),
                ButtonDefaults.ContentPadding,
                6.dp,
                12.dp,
                Xui.typography.button,
            ),

            //Avatar
            XuiStyles.Avatar(
                businessShape = RoundedCornerShape(2.dp),
                personShape = CircleShape,
                size = 48.dp,
                textStyle = Xui.typography.avatar,
            ),
            XuiStyles.Avatar(
                businessShape = RoundedCornerShape(2.dp),
                personShape = CircleShape,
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
                divider.copy(Color.Transparent),
                0.dp to 0.dp,
                PaddingValues(16.dp, 4.dp, 12.dp, 4.dp),
                Xui.colors.content.secondary,
                smallButton,
            ),

            //Chip
            XuiStyles.Tag(
                Xui.colors.content.tertiary,
                PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                16.dp,
                RoundedCornerShape(4.dp),
                Xui.colors.content.tertiary,
                Color.Transparent,
                BorderStroke(1.dp, Xui.colors.border.secondary),
            ),

            //Snackbar
            XuiStyles.Snackbar(
                RoundedCornerShape(4.dp),
                SnackbarDefaults.backgroundColor,
                Xui.colors.background.tertiary,
                SnackbarDefaults.primaryActionColor,
                6.dp,
            ),

            //Dialog
            XuiStyles.Cell(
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
            XuiStyles.ProgressIndicator(
                Xui.colors.action.quaternary,
                Xui.colors.action.primary,
                4.dp,
            ),
            XuiStyles.ProgressIndicator(
                Xui.colors.action.quaternary,
                Xui.colors.action.primary,
                4.dp,
            ),

            //Segmented Control
            XuiStyles.Chip(
                Xui.colors.action.primary,
                Xui.colors.action.tertiary,
                Xui.colors.disabled.primary,
                Color.Transparent,
                Xui.colors.action.quaternary,
                Color.Transparent,
                BorderStroke(1.dp, Xui.colors.border.secondary),
                BorderStroke(1.dp, Xui.colors.action.primary),
                BorderStroke(1.dp, Xui.colors.disabled.primary),
                Xui.colors.action.primary.copy(alpha = 0.12f),
            ),

            divider,
        )
    }
}
