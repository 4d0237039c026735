/*
 * Enumerates three field states, enabled, read-only and disabled, with no attached logic.
 */
package app.ui

enum class FieldState {
    ENABLED,
    READ_ONLY,
    DISABLED
}
