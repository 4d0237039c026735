package app.orgs

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Launches the org selection screen; the result is true when it finished with RESULT_OK.
 */
class OrgSelectionResultContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit) =
        Intent()
            .apply {
                // Named by class, like the other screens started from shared code.
                setClassName(context, "com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity")
                // The picker task stays out of the recents list.
                flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }

    /**
     * A cancel, back press or missing intent all give false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
            resultCode == Activity.RESULT_OK
}
