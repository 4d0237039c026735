/*
 * Runs the interceptors in list order, giving each one the previous one's output.
 */
package app.mvi

fun <State : Any> StateConfig<State>.applyInterceptors(state: State): State {
    if (interceptors.isEmpty()) return state

    return interceptors.fold(state) { acc, interceptor ->
        interceptor.intercept(acc)
    }
}
