/*
 * Root type of the events the picker emits; SubmitEvent extends it.
 */
package expense.picker

sealed class PickerEvent
