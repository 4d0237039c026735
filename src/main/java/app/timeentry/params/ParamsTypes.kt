/*
 * Maps each TimeEntryParams subclass to its ParamsType; Java callers reach it as
 * ParamsTypes.typeOf.
 */
@file:JvmName("ParamsTypes")

package app.timeentry.params

fun typeOf(params: TimeEntryParams): ParamsType = when (params) {
    is AddTimeEntryParams -> ParamsType.ADD
    is UpdateTimeEntryParams -> ParamsType.UPDATE
    is ViewTimeEntryParams -> ParamsType.VIEW
    is CopyTimeEntryParams -> ParamsType.COPY
}
