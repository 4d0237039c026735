/*
 * Declares one no-argument, no-result refresh method for implementers to supply.
 */
package app.projects4

interface Refreshable {
    fun refresh()
}
