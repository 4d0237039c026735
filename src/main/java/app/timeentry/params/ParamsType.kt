/*
 * Names the four kinds of time entry parameters that typeOf returns.
 */
package app.timeentry.params

enum class ParamsType {
    ADD,
    UPDATE,
    VIEW,
    COPY
}
