/*
 * Models an event's outcome as one of two error kinds, each with a message and optional throwable,
 * or an assembled event in either version.
 */
package com.obvedex.beanie

import com.obvedex.beanie.internal.events.AssembledBeanieEvent
import com.obvedex.beanie.internal.events.AssembledBeanieEventV2

sealed class EventResult {
    class MessageError(val message: String, val throwable: Throwable?) : EventResult()
    class ThrowableError(val message: String, val throwable: Throwable?) : EventResult()
    class AssembledEventResult(val assembledBeanieEvent: AssembledBeanieEvent) : EventResult()
    class AssembledEventV2Result(val assembledBeanieEventV2: AssembledBeanieEventV2) : EventResult()
}
