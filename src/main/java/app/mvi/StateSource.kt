/*
 * Supplies a restored state, or null when there is none.
 */
package app.mvi

interface StateSource<State> {
    val state: State?
}
