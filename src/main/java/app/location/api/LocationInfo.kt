/*
 * Declares read-only values an implementing location must expose; title and addresses are
 * non-null.
 */
package app.location.api

interface LocationInfo {
    val ids: List<String>
    val title: String
    val description: String?
    val addresses: String
    val name: String?
}
