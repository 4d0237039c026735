/*
 * Base view model whose state must expose a FlowResult; subclasses supply the first state.
 */
package auth.lock

import mvi.BaseViewModel

abstract class StateBaseViewModel<State : ResultProvider> : BaseViewModel<State>() {
    abstract fun loadInitialState()
}
