/*
 * Declares one method, release(), with no arguments and no result.
 */
package app.lifecycle

interface Releasable {
    fun release()
}
