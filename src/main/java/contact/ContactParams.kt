/*
 * Sealed Parcelable base type for contact parameters such as AddContactParams.
 */
package contact

import android.os.Parcelable

sealed class ContactParams : Parcelable
