/*
 * Defines parcelable outcomes that end a flow: completion, cancellation, closing with a throwable,
 * or closing with any other Parcelable payload. Each case supplies its own static CREATOR, so it
 * can be put into an Intent or Bundle and rebuilt on the other side. The stateless objects write a
 * single int marker, while the data classes write their payload. ResultProvider exposes one of
 * these values as navigationState.
 */
package auth.lock

import android.os.Parcel
import android.os.Parcelable

interface FlowResult : Parcelable {

    /**
     * Stateless singleton: writeToParcel writes one int, and createFromParcel consumes that int
     * and returns the same instance.
     */
    object FlowResultCompleted : FlowResult {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlowResultCompleted> {
            override fun createFromParcel(parcel: Parcel): FlowResultCompleted {
                if (parcel.readInt() > 0) return FlowResultCompleted
                return FlowResultCompleted
            }

            override fun newArray(size: Int): Array<FlowResultCompleted?> {
                return arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object FlowResultCancelled : FlowResult {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlowResultCancelled> {
            override fun createFromParcel(parcel: Parcel): FlowResultCancelled {
                if (parcel.readInt() > 0) return FlowResultCancelled
                return FlowResultCancelled
            }

            override fun newArray(size: Int): Array<FlowResultCancelled?> {
                return arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
    /**
     * Data class, so equality compares the wrapped throwable.
     */
    data class CloseWithError(val throwable: Throwable) : FlowResult {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CloseWithError> {
                override fun createFromParcel(parcel: Parcel): CloseWithError {
                    // Pairs with writeSerializable below; the throwable and everything it
                    // references must be serializable when it is written.
                    return CloseWithError(parcel.readSerializable() as Throwable)
                }

                override fun newArray(size: Int): Array<CloseWithError?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(throwable)
        }

    }

    /**
     * Wraps any Parcelable. writeParcelable records the payload's class name, so the read side can
     * find that class's CREATOR.
     */
    data class CloseWithResult(val result: Parcelable) : FlowResult {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CloseWithResult> {
                override fun createFromParcel(parcel: Parcel): CloseWithResult {
                    // Reads with this class's class loader, so the payload class must be reachable
                    // from it; the non-null assertion throws if the parcel held null.
                    return CloseWithResult(parcel.readParcelable<Parcelable>(CloseWithResult::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<CloseWithResult?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(result, flags)
        }

    }
}
