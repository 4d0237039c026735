/*
 * Three states of a load: idle, loading, or failed with an error.
 */
package app.state

enum class LoadState {
    IDLE,
    LOADING,
    ERROR
}
