package analytics.events

/**
 * Sending status of an event.
 */
enum class SendStatus {
    /**
     * The event has not been sent.
     */
    NOT_SENT,

    /**
     * The event is being sent.
     */
    SENDING
}
