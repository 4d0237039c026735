/*
 * Groups every component's visual settings, such as colours, text styles, shapes, borders, padding
 * and elevations, into one immutable data class with a nested data class per component kind.
 * Constructor arguments carry the values that can differ between themes. Properties declared in a
 * class body are either fixed constants or derived from constructor arguments, such as shapes
 * built from cornerRadius. A few top-level fields reuse nested values: avatar is avatarSmall, and
 * primary and rippleColor read buttonPrimary. Because body properties sit outside the primary
 * constructor, data-class equals, hashCode and toString ignore them, and copy recomputes them from
 * the new arguments.
 */
package theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.AvatarColor
import androidx.compose.foundation.Indication
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Collection of all styles used by UI components.
 * All sizes, spaces and padding values must be set to fixed values in Dp or Sp.
 */
data class XuiStyles(
    val switch: Switch,
    val inputField: InputField,
    val topAppBar: TopAppBar,
    val card: Card,
    val icon: Icon,
    val buttonPrimary: Button,
    val buttonSecondary: Button,
    val buttonTertiary: Button,
    val floatingActionButton: FloatingActionButton,
    val avatarLarge: Avatar,
    val avatarSmall: Avatar,
    val sectionHeaderPrimary: SectionHeader,
    val sectionHeaderSecondary: SectionHeader,
    val sectionHeaderTertiary: SectionHeader,
    val tag: Tag,
    val snackbar: Snackbar,
    val cell: Cell,
    val progressIndicatorLinear: ProgressIndicator,
    val progressIndicatorCircular: ProgressIndicator,
    val chip: Chip,
    val divider: Divider
) {

    // Default avatar style, same as the small one
    val avatar: Avatar = avatarSmall

    // Colours of the primary style that the lock screens' ripples use
    val primary: Color get() = buttonPrimary.background
    /**
     * Both getters read buttonPrimary on every access instead of storing a value, so a copy with
     * another buttonPrimary reports that button's background and ripple here.
     */
    val rippleColor: Color get() = buttonPrimary.ripple

    // Size of one dot of the PIN code row
    val pinDotSize: Dp = 12.dp

    @Stable
    data class TopAppBar(
        val background: Color,
        val content: Color,
        val elevation: Dp
    )

    @Stable
    data class Icon(
        val size: Dp,
    )

    /**
     * Nests its own Divider and Button styles, so a header's divider colour and action button look
     * are set apart from the top-level divider and button styles.
     */
    @Stable
    data class SectionHeader(
        val textStyle: TextStyle,
        val divider: Divider,
        val dividerInset: Pair<Dp, Dp>,
        val padding: PaddingValues,
        val content: Color,
        val action: Button
    )

    @Stable
    data class Snackbar(
        val shape: Shape,
        val background: Color,
        val content: Color,
        val actionColor: Color,
        val elevation: Dp
    )

    /**
     * Eight colours cover each combination of on/off and enabled/disabled for both track and
     * thumb, so a reader picks one by those two flags.
     */
    @Stable
    data class Switch(
        val trackOn: Color,
        val trackOff: Color,
        val trackOnDisabled: Color,
        val trackOffDisabled: Color,
        val thumbOn: Color,
        val thumbOff: Color,
        val thumbOnDisabled: Color,
        val thumbOffDisabled: Color,
    ) {
        /**
         * A fresh anonymous Indication is made for each Switch instance in the class body. It is
         * not a constructor parameter, so it plays no part in equals, and copy builds a new one.
         */
        val indication: Indication = object : Indication {}
    }

    /**
     * Each visual state (default, focused, error, disabled, read-only) has its own content,
     * background and border value. Label and help text carry separate colours and disabled
     * variants, and help text also has an error style and colour.
     */
    @Stable
    data class InputField(
        val cornerRadius: Dp,
        val textStyle: TextStyle,
        val placeholderTextStyle: TextStyle,
        val labelTextStyle: TextStyle,
        val helpTextStyle: TextStyle,
        val helpErrorTextStyle: TextStyle,
        val content: Color,
        val contentFocused: Color,
        val contentError: Color,
        val contentPlaceholder: Color,
        val contentPlaceholderDisabled: Color,
        val contentDisabled: Color,
        val contentReadOnly: Color,
        val contentLabel: Color,
        val contentLabelDisabled: Color,
        val contentHelp: Color,
        val contentHelpDisabled: Color,
        val contentHelpError: Color,
        val background: Color,
        val backgroundFocused: Color,
        val backgroundError: Color,
        val backgroundDisabled: Color,
        val backgroundReadOnly: Color,
        val border: BorderStroke,
        val borderFocused: BorderStroke,
        val borderError: BorderStroke,
        val borderDisabled: BorderStroke,
        val borderReadOnly: BorderStroke
    ) {
        val iconSize: Dp = 4.dp
        /**
         * Derived from cornerRadius at construction, so copy(cornerRadius = 8.dp) yields a
         * matching 8.dp shape. iconSize, shape and minHeight are outside equals and copy
         * arguments.
         */
        val shape: RoundedCornerShape = RoundedCornerShape(cornerRadius)
        val minHeight: Dp = 48.dp
    }

    @Stable
    data class Chip(
        val content: Color,
        val contentSelected: Color,
        val contentDisabled: Color,
        val background: Color,
        val backgroundSelected: Color,
        val backgroundDisabled: Color,
        val border: BorderStroke,
        val borderSelected: BorderStroke,
        val borderDisabled: BorderStroke,
        val ripple: Color
    ) {
        /**
         * An Int argument is a percentage, and 50 rounds each corner by half the shorter side.
         * With the fixed 32.dp height, the corners become 16.dp and the ends fully round.
         */
        val shape: RoundedCornerShape = RoundedCornerShape(50)
        val height: Dp = 32.dp
        val paddingHorizontal: Dp = 4.dp
        val paddingVertical: Dp = 4.dp
    }

    /**
     * One type serves the primary, secondary and tertiary buttons and the section-header action.
     * Only shape is fixed for all of them.
     */
    @Stable
    data class Button(
        val padding: PaddingValues,
        val elevation: Dp,
        val pressedElevation: Dp,
        val textStyle: TextStyle,
        val contentAlignment: androidx.compose.ui.Alignment.Horizontal,
        val ripple: Color,
        val content: Color,
        val contentDisabled: Color,
        val background: Color,
        val backgroundDisabled: Color,
        val border: BorderStroke,
        val borderDisabled: BorderStroke
    ) {
        val shape: RoundedCornerShape = RoundedCornerShape(4.dp)
    }

    @Stable
    data class FloatingActionButton(
        val content: Color,
        val background: Color,
        val border: BorderStroke,
        val ripple: Color,
        val padding: PaddingValues,
        val elevation: Dp,
        val pressedElevation: Dp,
        val textStyle: TextStyle
    ) {
        /**
         * 50 percent corners give fully round ends, and a circle when width equals height.
         */
        val shape: RoundedCornerShape = RoundedCornerShape(50)
    }

    @Stable
    data class Card(
        val elevation: Dp,
        val cornerRadius: Dp,
        val topBannerColor: Color? = null,
        val content: Color,
        val background: Color,
        val border: BorderStroke?
    ) {
        /**
         * A non-null topBannerColor such as Color.Red gives 4.dp, and null gives 0.dp.
         */
        val topBannerHeight: Dp = if (topBannerColor != null) 4.dp else 0.dp
        /**
         * Rebuilt from cornerRadius on each construction or copy.
         */
        val shape: RoundedCornerShape = RoundedCornerShape(cornerRadius)
    }

    /**
     * Holds two caller-chosen shapes, a size, a text style and a colour list that defaults to ten
     * background/content pairs.
     */
    data class Avatar(
        val businessShape: Shape,
        val personShape: Shape,
        val avatarColors: List<AvatarColor> = defaultAvatarColors,
        val size: Dp,
        val textStyle: TextStyle
    ) {
        companion object {
            /**
             * Although private to the companion, this list is still usable as the constructor
             * default. Each entry pairs the same-numbered background and content palette colours,
             * 1 through 10.
             */
            private val defaultAvatarColors = listOf(
                AvatarColor(ColorPalette.avatarBackground1, ColorPalette.avatarContent1),
                AvatarColor(ColorPalette.avatarBackground2, ColorPalette.avatarContent2),
                AvatarColor(ColorPalette.avatarBackground3, ColorPalette.avatarContent3),
                AvatarColor(ColorPalette.avatarBackground4, ColorPalette.avatarContent4),
                AvatarColor(ColorPalette.avatarBackground5, ColorPalette.avatarContent5),
                AvatarColor(ColorPalette.avatarBackground6, ColorPalette.avatarContent6),
                AvatarColor(ColorPalette.avatarBackground7, ColorPalette.avatarContent7),
                AvatarColor(ColorPalette.avatarBackground8, ColorPalette.avatarContent8),
                AvatarColor(ColorPalette.avatarBackground9, ColorPalette.avatarContent9),
                AvatarColor(ColorPalette.avatarBackground10, ColorPalette.avatarContent10),
            )
        }
    }

    @Stable
    data class Tag(
        val iconTint: Color,
        val padding: PaddingValues,
        val iconSize: Dp,
        val shape: Shape,
        val content: Color,
        val background: Color,
        val border: BorderStroke?
    ) {
        /**
         * A fixed 4.dp value kept beside the constructor's iconSize. It does not change with that
         * argument and is outside equals and copy.
         */
        val defaultIconSize: Dp = 4.dp
    }

    @Stable
    data class Divider(
        val fill: Color
    ) {
        /**
         * 0.5.dp gives a half-dp line, fixed for every Divider, so only fill differs between
         * styles, including the divider nested in SectionHeader.
         */
        val thickness: Dp = 0.5.dp
    }

    /**
     * The same type is used for both the linear and circular indicators, and strokeWidth is the
     * line thickness for either.
     */
    @Stable
    data class ProgressIndicator(
        val track: Color,
        val fill: Color,
        val strokeWidth: Dp
    )

    /**
     * Combines text styles, colours and Dp spacing with two Int line limits. primaryTextMaxLines
     * and secondaryTextMaxLines are counts of lines, not sizes.
     */
    @Stable
    data class Cell(
        val primaryTextStyle: TextStyle,
        val secondaryTextStyle: TextStyle,
        val contentPrimary: Color,
        val contentSecondary: Color,
        val leadingContentSize: Dp,
        val padding: PaddingValues,
        val bottomContentPadding: Dp,
        val topContentPadding: Dp,
        val primaryTextMaxLines: Int,
        val secondaryTextMaxLines: Int,
        val wrappingThreshold: Dp
    ) {
        /**
         * Typed as a TextUnit in sp, unlike the Dp fields around it, so it follows the user's font
         * scale rather than only screen density.
         */
        val minWidth: TextUnit = 80.sp
    }
}
