/*
 * Unlike a Boolean, it has a third value between on and off.
 */
package state

/**
 * The state of a check box that can also show a partial (indeterminate) selection.
 */
enum class CheckState {
    UNCHECKED,
    CHECKED,
    INDETERMINATE
}
