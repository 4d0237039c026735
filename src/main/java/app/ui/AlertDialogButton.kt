package app.ui

import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The button to be displayed in an alert dialog.
 * @property title The title of the button.
 * @property isDestructive True if the option is destructive, like deleting something.
 * @property onClick The lambda to call when the button is clicked.
 */
data class AlertDialogButton(
    val title: String,
    val isDestructive: Boolean = false,
    val onClick: () -> Unit = {},
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Order here must match the reads in createFromParcel: title, then the destructive flag as 1
    // or 0, then the click lambda.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(if (isDestructive) 1 else 0)
        // The lambda goes through Java serialization and is cast back to () -> Unit when read.
        // A lambda that cannot be serialized is written as null and read back as a no-op.
        out.writeSerializable(serializableOrNull(onClick))
    }

    private fun serializableOrNull(value: Any): Serializable? {
        if (value !is Serializable) return null
        return try {
            ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(value) }
            value
        } catch (e: IOException) {
            null
        }
    }

    class AlertDialogButtonCreator : Parcelable.Creator<AlertDialogButton> {
        override fun createFromParcel(parcel: Parcel): AlertDialogButton {
            // Each argument is read positionally, so the order of these reads is the wire format.
            return AlertDialogButton(
                /* title=         */ parcel.readString()!!,
                /* isDestructive= */ parcel.readInt() != 0,
                /* onClick=       */ parcel.readSerializable() as? () -> Unit ?: {},
            )
        }

        override fun newArray(size: Int): Array<AlertDialogButton?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertDialogButton> = AlertDialogButtonCreator()
    }
}
