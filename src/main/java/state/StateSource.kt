/*
 * Declares a StateBase that also reports whether it is currently active.
 */
package state

import base.StateBase

interface StateSource : StateBase {
    val isActive: Boolean
}
