package app.orgs

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity

/**
 * Launches the org selection screen; the result is true when it finished with RESULT_OK.
 */
class OrgSelectionResultContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit) =
        Intent(context, OrgSelectionActivity::class.java)
            .apply {
                // The picker task stays out of the recents list.
                flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }

    /**
     * A cancel, back press or missing intent all give false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
            resultCode == Activity.RESULT_OK
}
