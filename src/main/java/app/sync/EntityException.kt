/*
 * Wraps a cause and records which entity kind failed.
 */
package app.sync

class EntityException(val type: EntityType, cause: Throwable) : Throwable(cause) {
    enum class EntityType {
        PROJECT, TASK, TIME_ENTRIES, INVOICE
    }
}
