/*
 * Models an asynchronous result as four states. Each state is written to a Parcel as a leading tag
 * (0 Uninitialized, 1 Loading, 2 Success, 3 Fail), followed by the value or the error. Extension
 * members test the state, and the function forms with contracts let the compiler smart-cast after
 * a true check.
 */
package async

import android.os.Parcel
import android.os.Parcelable
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * The state of an asynchronous value: not started, loading, done with a value, or failed.
 * Parcelable so it can live in saved screen state; the value and error are written with
 * [Parcel.writeValue], so they must be parcelable, serializable or primitive.
 */
sealed class Async<out T> : Parcelable {
    /**
     * These states are objects, so unparceling returns the same instance and equality checks still
     * hold.
     */
    object Uninitialized : Async<Nothing>()
    object Loading : Async<Nothing>()
    data class Success<out T>(val value: T) : Async<T>()
    data class Fail(val error: Throwable) : Async<Nothing>()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        when (this) {
            Uninitialized -> out.writeInt(0)
            Loading -> out.writeInt(1)
            is Success -> {
                out.writeInt(2)
                // For Success(5), tag 2 is written, then the boxed Int through writeValue;
                // readValue restores it with Async's class loader.
                out.writeValue(value)
            }
            is Fail -> {
                out.writeInt(3)
                out.writeSerializable(error)
            }
        }
    }

    companion object {
        fun <T> uninitialized(): Async<T> = Uninitialized
        fun <T> loading(): Async<T> = Loading
        fun <T> success(value: T): Async<T> = Success(value)
        fun <T> fail(error: Throwable): Async<T> = Fail(error)

        @JvmField
        val CREATOR: Parcelable.Creator<Async<Any?>> = object : Parcelable.Creator<Async<Any?>> {
            // Any tag other than 0, 1 or 2 is read as Fail.
            override fun createFromParcel(parcel: Parcel): Async<Any?> = when (parcel.readInt()) {
                0 -> Uninitialized
                1 -> Loading
                2 -> Success(parcel.readValue(Async::class.java.classLoader))
                else -> Fail(parcel.readSerializable() as Throwable)
            }

            override fun newArray(size: Int): Array<Async<Any?>?> = arrayOfNulls(size)
        }
    }
}

/**
 * The getter is renamed because its JVM signature would clash with the isUninitialized() function
 * below.
 */
@get:JvmName("isUninitializedProperty")
val Async<*>.isUninitialized: Boolean get() = this is Async.Uninitialized
/** True until a value or an error has arrived (not started yet, or loading). */
@get:JvmName("isLoadingProperty")
val Async<*>.isLoading: Boolean get() = this is Async.Uninitialized || this is Async.Loading
@get:JvmName("isSuccessProperty")
val Async<*>.isSuccess: Boolean get() = this is Async.Success
@get:JvmName("isFailProperty")
val Async<*>.isFail: Boolean get() = this is Async.Fail

fun Async<*>.isUninitialized(): Boolean = this is Async.Uninitialized
/**
 * Unlike the isLoading property, this returns false for Uninitialized; only Loading counts.
 */
fun Async<*>.isLoading(): Boolean = this is Async.Loading

@OptIn(ExperimentalContracts::class)
fun <T> Async<T>.isSuccess(): Boolean {
    // After if (a.isSuccess()), the compiler treats a as Success, so a.value needs no cast.
    contract { returns(true) implies (this@isSuccess is Async.Success<T>) }
    return this is Async.Success
}

@OptIn(ExperimentalContracts::class)
fun <T> Async<T>.isFail(): Boolean {
    contract { returns(true) implies (this@isFail is Async.Fail) }
    return this is Async.Fail
}
