/*
 * Holds a snapshot of view transform values (alpha, scale, translation, rotation and pivot), a
 * play time and an active flag, as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, since a Parcel is read back by position.
 */
package app.navigation2

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.TransformOrigin

data class AnimationResourceState(
    val alpha: Float = 1f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val translationX: Float = 0f,
    val translationY: Float = 0f,
    val rotationX: Float = 0f,
    val rotationY: Float = 0f,
    val transformOrigin: TransformOrigin = TransformOrigin.Center,
    val playTime: Long = 0L,
    val isActive: Boolean = false
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(alpha)
        out.writeFloat(scaleX)
        out.writeFloat(scaleY)
        out.writeFloat(translationX)
        out.writeFloat(translationY)
        out.writeFloat(rotationX)
        out.writeFloat(rotationY)
        // Stored as the two pivot fractions, x then y.
        out.writeFloat(transformOrigin.pivotFractionX)
        out.writeFloat(transformOrigin.pivotFractionY)
        out.writeLong(playTime)
        // The boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnimationResourceState> {
        /**
         * Reads each value in the order writeToParcel wrote it. Adding or reordering a field on
         * one side only shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): AnimationResourceState {
            return AnimationResourceState(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                TransformOrigin(parcel.readFloat(), parcel.readFloat()),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AnimationResourceState?> {
            return arrayOfNulls(size)
        }
    }
}
