/*
 * Adapts a Kotlin lambda to an RxJava Action that invokes it on run.
 */
package app.rx2

import io.reactivex.functions.Action

private class InvokeAction(private val action: () -> Unit) : Action {

    override fun run() = action.invoke()
}
