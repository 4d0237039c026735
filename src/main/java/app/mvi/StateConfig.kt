/*
 * Holds a starting state, a saved-state source and ordered interceptors.
 */
package app.mvi

class StateConfig<State : Any>(
    val initialState: State,
    val savedStateBehavior: StateSource<State>,
    val interceptors: List<StateInterceptor<State>>
)
