/*
 * Sort choices for projects by contact, deadline or project name, each in both directions, each
 * tied to the string resource for its label.
 */
package app.filter

import com.obvedex.projects.R

enum class SortOption(val labelResId: Int) {
    CONTACT_A_Z(R.string.project_sort_option_contact_a_z),
    CONTACT_Z_A(R.string.project_sort_option_contact_z_a),
    DEADLINE_ASC(R.string.project_sort_option_deadline_ascending),
    DEADLINE_DESC(R.string.project_sort_option_deadline_descending),
    PROJECT_A_Z(R.string.project_sort_option_project_a_z),
    PROJECT_Z_A(R.string.project_sort_option_project_z_a)
}
