package app.ui2

/**
 * Receives requests to show and to hide a loading state.
 */
interface LoadingStateListener {

    fun showLoadingState()

    fun hideLoadingState()
}
