/*
 * Sealed Parcelable base, so when-expressions over its subclasses can be exhaustive.
 */
package projectparams

import android.os.Parcelable

sealed class ProjectParams : Parcelable
