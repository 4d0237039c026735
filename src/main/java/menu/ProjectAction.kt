/*
 * Pairs each of the four project actions with an Android ID resource, which the IdRes annotation
 * checks at lint time.
 */
package menu

import androidx.annotation.IdRes
import com.obvedex.projects.R

enum class ProjectAction(@IdRes val actionId: Int) {
    Edit(R.id.action_edit),
    MarkAllAsInvoiced(R.id.action_mark_all_as_invoiced),
    UnmarkAllAsInvoiced(R.id.action_unmark_all_as_invoiced),
    Delete(R.id.action_delete)
}
