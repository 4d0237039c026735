/*
 * Wraps a Serializable value with a validity flag and an optional error message resource, all
 * exposed to data binding, and makes the three fields Parcelable.
 */
package app.ui.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.databinding.Bindable
import java.io.Serializable

class ValidatableField<out T : Serializable> @JvmOverloads constructor(
        val value: T,
        @get:Bindable val isValid: Boolean = true,
        @get:Bindable @StringRes val errorMessageResId: Int = 0) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: the value, then the 1/0 validity flag, then the
     * message id. The cast to T is unchecked.
     */
    constructor(parcel: Parcel) : this(
            parcel.readSerializable() as T,
            parcel.readInt() == 1,
            parcel.readInt()) {
    }

    fun getTypedValue(): T = value

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(value)
        dest.writeInt(if (isValid) 1 else 0)
        dest.writeInt(errorMessageResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator restores fields as Serializable, so callers cast the value to the type they
     * expect.
     */
    companion object CREATOR : Parcelable.Creator<ValidatableField<Serializable>> {
        override fun createFromParcel(parcel: Parcel): ValidatableField<Serializable> {
            return ValidatableField(parcel)
        }

        override fun newArray(size: Int): Array<ValidatableField<Serializable>?> {
            return arrayOfNulls(size)
        }
    }
}
