package billing

import androidx.annotation.StringRes
import com.obvedex.projects.R

/**
 * Represents the possible types of markups in the projects application.
 *
 * @property apiRef A reference to this markup type as defined by the API.
 * @property titleResId A title to be displayed alongside this markup, be it in a widget, view
 * or other representation.
 */
@Suppress("MagicNumber", "StringLiteralDuplication")
enum class MarkupType(val apiRef: String, @StringRes val titleResId: Int) {

    /**
     * Each apiRef equals its constant name, which fromApiRef relies on.
     */
    PERCENTAGE_MARKUP("PERCENTAGE_MARKUP", R.string.percentageMarkupTitle),
    COST("COST", R.string.costTitle),
    AMOUNT("AMOUNT", R.string.amountTitle),
    NON_CHARGEABLE("NON_CHARGEABLE", R.string.nonChargeableTitle);

    companion object {
        /**
         * Resolves by constant name, not by apiRef; an unknown value throws
         * IllegalArgumentException.
         */
        fun fromApiRef(apiRef: String): MarkupType {
            return enumValueOf(apiRef)
        }
    }

}
