/*
 * Query scopes, each carrying the string used for it in queries.
 */
package app.filter

enum class QueryScope(var queryString: String) {
    ANY("ANY"),
    MINE("MINE")
}
