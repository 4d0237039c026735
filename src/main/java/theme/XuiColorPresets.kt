/*
 * Defines the two fixed theme palettes, one light and one dark, by choosing a ColorPalette step
 * for every slot of XuiColors and its nested groups. Every slot is set directly in the constructor
 * call, so the presets hold no logic, and choosing a theme comes down to picking one of the two
 * vals. Both vals are built when the object is first accessed. During that build, each XuiColors
 * also derives its Material Colors from its own material group.
 */
package theme

import theme.XuiColors.Action
import theme.XuiColors.Background
import theme.XuiColors.Border
import theme.XuiColors.Brand
import theme.XuiColors.Content
import theme.XuiColors.Disabled
import theme.XuiColors.MaterialColors
import theme.XuiColors.Sentiment
import theme.XuiColors.Text

/**
 * Because this is an object, its two palettes are created once on first access and then shared by
 * every reader. XuiColors and its groups hold only vals, so a per-screen variant has to come from
 * copy() rather than from changing these instances.
 */
internal object XuiColorPresets {
    /**
     * In the light preset, content and text use high neutral steps (neutral9, neutral7) over low
     * background steps (neutral0 to neutral3), and the Material on* colors follow the same split,
     * e.g. onPrimary neutral0 over primary brand4. The brand4 step recurs in brand.primary,
     * action.primary, action.primaryAction, material.primary and text.interactiveText, so moving
     * the primary accent means editing all five; darkColors does the same with brand3. Sentiment
     * and material.error both take the Light variants, which keeps error equal to
     * sentiment.negative.
     */
    val lightColors = XuiColors(
        isLight = true,
        brand = Brand(
            primary = ColorPalette.brand4(),
            secondary = ColorPalette.brand6(),
        ),
        action = Action(
            primary = ColorPalette.brand4(),
            secondary = ColorPalette.brand6(),
            tertiary = ColorPalette.brand0(),
            quaternary = ColorPalette.brand2(),
            primaryAction = ColorPalette.brand4(),
            secondaryAction = ColorPalette.brand7(),
            inactiveAction = ColorPalette.neutral6(),
        ),
        sentiment = Sentiment(
            positive = ColorPalette.positiveLight(),
            warning = ColorPalette.warningLight(),
            negative = ColorPalette.negativeLight(),
        ),
        content = Content(
            primary = ColorPalette.neutral9(),
            secondary = ColorPalette.neutral7(),
            tertiary = ColorPalette.neutral5(),
            inversePrimary = ColorPalette.neutral0(),
            inverseSecondary = ColorPalette.neutral2(),
        ),
        background = Background(
            primary = ColorPalette.neutral0(),
            secondary = ColorPalette.neutral1(),
            tertiary = ColorPalette.neutral2(),
            quaternary = ColorPalette.neutral3(),
            inversePrimary = ColorPalette.neutral9(),
            inverseSecondary = ColorPalette.neutral5(),
            surface = ColorPalette.neutral0(),
            elevation = ColorPalette.neutral1(),
            secondElevation = ColorPalette.neutral3(),
        ),
        border = Border(
            primary = ColorPalette.neutral5(),
            secondary = ColorPalette.neutral2(),
            tertiary = ColorPalette.neutral9(),
        ),
        disabled = Disabled(
            primary = ColorPalette.neutral4(),
            secondary = ColorPalette.neutral1(),
        ),
        material = MaterialColors(
            primary = ColorPalette.brand4(),
            primaryVariant = ColorPalette.brand3(),
            secondary = ColorPalette.brand6(),
            secondaryVariant = ColorPalette.brand7(),
            background = ColorPalette.neutral0(),
            surface = ColorPalette.neutral0(),
            error = ColorPalette.negativeLight(),
            onPrimary = ColorPalette.neutral0(),
            onSecondary = ColorPalette.neutral0(),
            onBackground = ColorPalette.neutral9(),
            onSurface = ColorPalette.neutral9(),
            onError = ColorPalette.neutral0(),
        ),
        text = Text(
            primaryText = ColorPalette.neutral9(),
            secondaryText = ColorPalette.neutral7(),
            tertiaryText = ColorPalette.neutral6(),
            interactiveText = ColorPalette.brand4(),
        )
    )

    /**
     * Most neutral steps here are the light ones flipped as 9 − n, e.g. background.primary
     * neutral0 → neutral9, content.secondary neutral7 → neutral2 and border.secondary neutral2 →
     * neutral7. Some slots break that pattern: text.secondaryText neutral7 → neutral4,
     * text.tertiaryText and action.inactiveAction neutral6 → neutral5, and
     * background.secondElevation neutral3 → neutral7, so check each slot when editing. Brand steps
     * shift on their own (primary brand4 → brand3, secondary brand6 → brand2), and
     * action.secondaryAction becomes neutral0 instead of a brand step.
     */
    val darkColors = XuiColors(
        isLight = false,
        brand = Brand(
            primary = ColorPalette.brand3(),
            secondary = ColorPalette.brand2(),
        ),
        action = Action(
            primary = ColorPalette.brand3(),
            secondary = ColorPalette.brand2(),
            tertiary = ColorPalette.brand7(),
            quaternary = ColorPalette.brand5(),
            primaryAction = ColorPalette.brand3(),
            secondaryAction = ColorPalette.neutral0(),
            inactiveAction = ColorPalette.neutral5(),
        ),
        sentiment = Sentiment(
            positive = ColorPalette.positiveDark(),
            warning = ColorPalette.warningDark(),
            negative = ColorPalette.negativeDark(),
        ),
        content = Content(
            primary = ColorPalette.neutral0(),
            secondary = ColorPalette.neutral2(),
            tertiary = ColorPalette.neutral4(),
            inversePrimary = ColorPalette.neutral9(),
            inverseSecondary = ColorPalette.neutral7(),
        ),
        background = Background(
            primary = ColorPalette.neutral9(),
            secondary = ColorPalette.neutral8(),
            tertiary = ColorPalette.neutral7(),
            quaternary = ColorPalette.neutral6(),
            inversePrimary = ColorPalette.neutral0(),
            inverseSecondary = ColorPalette.neutral4(),
            surface = ColorPalette.neutral9(),
            elevation = ColorPalette.neutral8(),
            secondElevation = ColorPalette.neutral7(),
        ),
        border = Border(
            primary = ColorPalette.neutral4(),
            secondary = ColorPalette.neutral7(),
            tertiary = ColorPalette.neutral0(),
        ),
        disabled = Disabled(
            primary = ColorPalette.neutral5(),
            secondary = ColorPalette.neutral8(),
        ),
        material = MaterialColors(
            primary = ColorPalette.brand3(),
            primaryVariant = ColorPalette.brand6(),
            secondary = ColorPalette.brand2(),
            secondaryVariant = ColorPalette.brand1(),
            background = ColorPalette.neutral9(),
            surface = ColorPalette.neutral9(),
            error = ColorPalette.negativeDark(),
            onPrimary = ColorPalette.neutral9(),
            onSecondary = ColorPalette.neutral9(),
            onBackground = ColorPalette.neutral0(),
            onSurface = ColorPalette.neutral0(),
            onError = ColorPalette.neutral9(),
        ),
        text = Text(
            primaryText = ColorPalette.neutral0(),
            secondaryText = ColorPalette.neutral4(),
            tertiaryText = ColorPalette.neutral5(),
            interactiveText = ColorPalette.brand3(),
        )
    )
}
