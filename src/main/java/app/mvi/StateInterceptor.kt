/*
 * Rewrites a state before it is stored and returns the state to keep.
 */
package app.mvi

interface StateInterceptor<State> {
    fun intercept(state: State): State
}
