/*
 * Holds four independent connectivity flags as an immutable value with structural equality.
 */
package app.network

data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean
)
