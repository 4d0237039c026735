package app.timeentry.params

import android.os.Parcelable

/**
 * Sealed, so the when in typeOf covers every subclass without an else branch.
 */
sealed class TimeEntryParams : Parcelable
