/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each received value to it.
 */
package app.rx2

import io.reactivex.functions.Consumer

private class ConsumerFunction(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) = function(t)
}
