/*
 * Contract that lets an edit screen forward its submit action and its back press to the form.
 */
package app.ui.common

/**
 * The form of an edit screen: the screen's submit action and back press go to it.
 */
interface LockMethod {
    fun submit()

    /** True when the form handled the back press itself (for example by closing a picker). */
    fun consumeBackPress(): Boolean = false
}
