/*
 * Lists the three charge types, each with a label string resource and a text code, and turns them
 * into checklist options.
 */
package app.task.state

import com.obvedex.projects.R
import checklist.ChecklistOption
import platform.ResourceProvider

internal enum class ChargeType(val labelResId: Int, val chargeType: String) {

    TIME(R.string.charge_type_hourly_rate, "TIME"),
    FIXED(R.string.charge_type_fixed_price, "FIXED"),
    NON_CHARGEABLE(R.string.charge_type_nonchargeable, "NON_CHARGEABLE");

    companion object {

        /**
         * Option ids are the ordinals (TIME 0, FIXED 1, NON_CHARGEABLE 2), so reordering the
         * constants changes the ids.
         */
        fun buildOptions(resources: ResourceProvider): List<ChecklistOption> {
            return values().map { chargeType ->
                ChecklistOption(chargeType.ordinal.toLong(), resources.getString(chargeType.labelResId))
            }
        }

    }
}
