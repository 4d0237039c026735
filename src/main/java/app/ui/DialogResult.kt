/*
 * Outcome of a dialog: closed without action, or an action performed.
 */
package app.ui

public enum class DialogResult {
    Dismissed,
    ActionPerformed
}
