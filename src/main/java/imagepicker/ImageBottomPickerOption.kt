/*
 * Describes one picker row by id, label text and drawable resource, and is parcelable so it can
 * travel in a fragment's arguments. The creator reads a long, a string and an int in the same
 * order writeToParcel writes them.
 */
package imagepicker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * An option in the bottom image picker.
 */
data class ImageBottomPickerOption(
    val id: Long,
    val label: String,
    @DrawableRes val imgRes: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(label)
        out.writeInt(imgRes)
    }

    override fun describeContents() = 0

    class ImageBottomPickerOptionCreator : Parcelable.Creator<ImageBottomPickerOption> {
        override fun createFromParcel(parcel: Parcel): ImageBottomPickerOption {
            // A null label read from the parcel throws here.
            return ImageBottomPickerOption(parcel.readLong(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ImageBottomPickerOption?> = arrayOfNulls(size)
    }

    companion object CREATOR : Parcelable.Creator<ImageBottomPickerOption> by ImageBottomPickerOptionCreator()
}
