/*
 * Routes diagnostics and queued-event notices from the analytics code to a replaceable sink. Each
 * log call wraps its input in an EventResult subtype and hands it to the sink set through setSink.
 * While no sink is set, the calls do nothing. defaultSink turns each result into Timber output
 * under the tag BeanieAnalytics, appending any stack trace and splitting long text.
 */
package beanie.interactor

import com.obvedex.beanie.EventResult
import com.obvedex.beanie.internal.events.AssembledBeanieEvent
import com.obvedex.beanie.internal.events.AssembledBeanieEventV2
import java.io.PrintWriter
import java.io.StringWriter
import timber.log.Timber

object BeanieLogger {

    /**
     * Null until setSink is called; while it is null, every log function skips the call through
     * the safe call and returns null.
     */
    private var sink: ((EventResult) -> Unit)? = null
    /**
     * Receives results only once it has been passed to setSink, for example as the value returned
     * by getSink; MessageError is written at info level and ThrowableError at warn level.
     */
    private val defaultSink: (EventResult) -> Unit = { event ->
        when (event) {
            is EventResult.AssembledEventResult -> logWithPrinter(
                message = "Queued event '${event.assembledBeanieEvent.eventName}'",
                throwable = null,
                printer = { tag, msg -> Timber.tag(tag).i(msg) },
            )

            is EventResult.MessageError -> logWithPrinter(
                message = event.message,
                throwable = event.throwable,
                printer = { tag, msg -> Timber.tag(tag).i(msg) },
            )

            is EventResult.ThrowableError -> logWithPrinter(
                message = event.message,
                throwable = event.throwable,
                printer = { tag, msg -> Timber.tag(tag).w(msg) },
            )

            is EventResult.AssembledEventV2Result -> {
                logWithPrinter(
                    message = "Queued v2 event '${event.assembledBeanieEventV2.type}'",
                    throwable = null,
                    printer = { tag, msg -> Timber.tag(tag).i(msg) }
                )
            }
        }
    }

    private fun logWithPrinter(
        message: String,
        throwable: Throwable?,
        printer: (String, String) -> Unit
    ) {
        // The stack trace is printed into this buffer; the PrintWriter has no auto-flush, so the
        // flush is needed before the buffer is read.
        val stringWriter = StringWriter(256)
        val printWriter = PrintWriter(stringWriter, false)
        val throwableString = throwable?.run {
            printStackTrace(printWriter)
            printWriter.flush()
            stringWriter.toString()
        }
        // Without a throwable the second element is null and is joined as text, giving the message
        // followed by a line reading null. Output is cut into pieces of at most 3999 characters:
        // 9000 characters yield three lines of 3999, 3999 and 1002.
        listOf(message, throwableString).joinToString("\n").chunked(3999).forEach {
            printer("BeanieAnalytics", it)
        }
    }

    internal fun logInfo(message: String, throwable: Throwable? = null) =
        sink?.invoke(
            EventResult.MessageError(
                message = message,
                throwable = throwable,
            )
        )

    /**
     * This builds a ThrowableError, which defaultSink writes at warn level rather than debug or
     * info.
     */
    internal fun logDebug(message: String, throwable: Throwable? = null) =
        sink?.invoke(
            EventResult.ThrowableError(
                message = message,
                throwable = throwable,
            )
        )

    internal fun logQueuedEvent(assembledBeanieEvent: AssembledBeanieEvent) =
        sink?.invoke(
            EventResult.AssembledEventResult(
                assembledBeanieEvent = assembledBeanieEvent,
            )
        )

    internal fun logQueuedEventV2(
        assembledBeanieEvent: AssembledBeanieEventV2
    ) =
        sink?.invoke(
            EventResult.AssembledEventV2Result(
                assembledBeanieEventV2 = assembledBeanieEvent
            )
        )

    /**
     * Always returns defaultSink, never the sink stored by setSink.
     */
    fun getSink(): (EventResult) -> Unit = defaultSink

    fun setSink(sink: ((EventResult) -> Unit)?) {
        this.sink = sink
    }
}
