/*
 * Sealed Parcelable base; every subclass must supply a projectId.
 */
package app.estimate

import android.os.Parcelable

sealed class DravoTixParams : Parcelable {
    abstract val projectId: String
}
