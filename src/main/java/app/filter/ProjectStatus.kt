/*
 * Project statuses, each carrying the string used for it in queries.
 */
package app.filter

enum class ProjectStatus(var queryString: String) {
    DRAFT("DRAFT"),
    INPROGRESS("INPROGRESS"),
    CLOSED("CLOSED")
}
