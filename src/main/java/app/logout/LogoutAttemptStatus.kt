/*
 * Lists the possible outcomes of a logout attempt, including a wrong-user error.
 */
package app.logout

enum class LogoutAttemptStatus {
    NOT_ATTEMPTED,
    ATTEMPTED,
    ERROR_WRONG_USER,
    ERROR,
}
