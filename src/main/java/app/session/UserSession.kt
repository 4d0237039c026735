/*
 * Immutable value holding a user's ids, username and first and last names.
 */
package app.session

data class UserSession(
    val userId: String,
    val userIdHashed: String,
    val username: String,
    val firstName: String,
    val lastName: String
)
