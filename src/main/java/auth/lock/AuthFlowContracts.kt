/*
 * Connects two identity screens to the AndroidX Activity Result API and turns what they send back
 * into typed, parcelable results. A caller registers a launcher through one of the companion
 * helpers and launches it with Unit. A private contract builds an explicit Intent for the screen,
 * and when the screen finishes it reads a result extra back into a sealed result type that is
 * handed to the callback. When no Intent returns, or the extra is missing or of another type, each
 * contract falls back to a fixed default, so callbacks never receive null. The sealed result types
 * carry their own CREATORs so the screens can place them in their result Intent.
 */
package auth.lock

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.obvedex.identity.ui.ChangeLockMethodFlowActivity
import com.obvedex.identity.ui.LoginFlowActivity

/**
 * Abstract with no abstract members, so all use goes through the companion helpers and the nested
 * types.
 */
abstract class AuthFlowContracts {
    companion object {


        /**
         * Registers [LoginFlowContract] on the activity and returns its launcher
         *
         * @param activity that must be launched from
         * @param callBack called when activity finished with result from [LoginFlowResult]
         */
        fun launchLogin(
            activity: ComponentActivity,
            callBack: (result: LoginFlowResult) -> Unit
        ): ActivityResultLauncher<Unit> {
            // The AndroidX API requires this registration before the activity reaches STARTED,
            // usually as a field initializer or in onCreate, and it throws if called later. The
            // caller keeps the returned launcher and calls launch(Unit) when the login screen
            // should open.
            return activity.registerForActivityResult(
                LoginFlowContract(),
                callBack
            )
        }


        /**
         * Registers [ChangeLockMethodContract] on the activity and returns its launcher
         *
         * @param activity that must be launched from
         * @param callBack called when activity finished with result from [ChangeLockMethodResult]
         */
        fun launchChangeLockMethod(
            activity: ComponentActivity,
            callBack: (result: ChangeLockMethodResult) -> Unit
        ): ActivityResultLauncher<Unit> {
            // Same registration timing rule as launchLogin; the result handed to the callback
            // comes from ChangeLockMethodContract.parseResult.
            return activity.registerForActivityResult(
                ChangeLockMethodContract(),
                callBack
            )
        }
    }

    /**
     * [ActivityResultContract] for [LoginFlowActivity]
     *
     * Parses result and returns it into callback
     */
    private class LoginFlowContract : ActivityResultContract<Unit, LoginFlowResult>() {
        override fun createIntent(
            context: Context,
            input: Unit
        ): Intent {
            // The input is Unit, so the Intent carries no extras and the screen receives nothing
            // from the caller.
            return Intent(context, LoginFlowActivity::class.java)
        }

        override fun parseResult(
            resultCode: Int,
            intent: Intent?
        ): LoginFlowResult {
            // resultCode is never read; only the extra decides the outcome. For example, a screen
            // that finishes with RESULT_CANCELED and no data gives a null intent here, and the
            // callback gets LoginFlowCompleted. LoginFlowCancelled reaches the caller only if the
            // screen puts it in the extra.
            return intent?.let {
                // API 33 added the class-typed getParcelableExtra overload; older versions use the
                // untyped call, and the as? cast turns a Parcelable of another type into null,
                // which then falls through to the default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "com.obvedex.identity.LoginFlowActivity.RESULT_EXTRA",
                        LoginFlowResult::class.java
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>(
                        "com.obvedex.identity.LoginFlowActivity.RESULT_EXTRA"
                    ) as? LoginFlowResult
                }
            } ?: LoginFlowResult.LoginFlowCompleted
        }
    }

    /**
     * [ActivityResultContract] for [ChangeLockMethodFlowActivity]
     *
     * Parses result and returns it into callback
     */
    private class ChangeLockMethodContract :
        ActivityResultContract<Unit, ChangeLockMethodResult>() {
        override fun createIntent(
            context: Context,
            input: Unit
        ): Intent {
            return Intent(context, ChangeLockMethodFlowActivity::class.java)
        }

        override fun parseResult(
            resultCode: Int,
            intent: Intent?
        ): ChangeLockMethodResult {
            // As in the login contract, resultCode is ignored, so a null intent or a missing extra
            // both become ChangeLockMethodDone and the caller cannot tell them apart.
            return intent?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "com.obvedex.identity.ChangeLockMethodFlowActivity.RESULT_EXTRA",
                        ChangeLockMethodResult::class.java
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>(
                        "com.obvedex.identity.ChangeLockMethodFlowActivity.RESULT_EXTRA"
                    ) as? ChangeLockMethodResult
                }
            } ?: ChangeLockMethodResult.ChangeLockMethodDone
        }
    }

    /**
     * Outcomes of the login screen as read by LoginFlowContract. Each subclass declares its own
     * static CREATOR, because unparcelling looks up the CREATOR of the concrete class name
     * recorded in the parcel.
     */
    sealed class LoginFlowResult : Parcelable {

        object LoginFlowCompleted : LoginFlowResult() {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LoginFlowCompleted> {
                override fun createFromParcel(parcel: Parcel): LoginFlowCompleted {
                    // Consumes the single int written by writeToParcel so the parcel position
                    // stays aligned, then returns the singleton.
                    if (parcel.readInt() > 0) return LoginFlowCompleted
                    return LoginFlowCompleted
                }

                override fun newArray(size: Int): Array<LoginFlowCompleted?> {
                    return arrayOfNulls(size)
                }
            }
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The object has no state; this marker exists only to balance the read in
                // createFromParcel.
                out.writeInt(1)
            }
        }

        /**
         * Parcels exactly like LoginFlowCompleted. The two are told apart only by the class name
         * stored with the parcel, which selects this CREATOR.
         */
        object LoginFlowCancelled : LoginFlowResult() {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LoginFlowCancelled> {
                override fun createFromParcel(parcel: Parcel): LoginFlowCancelled {
                    if (parcel.readInt() > 0) return LoginFlowCancelled
                    return LoginFlowCancelled
                }

                override fun newArray(size: Int): Array<LoginFlowCancelled?> {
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
         * The throwable travels through Java serialization, so it and everything it references
         * must be serializable when the result Intent is written.
         */
        class LoginFlowError(
            private val throwable: Throwable
        ) : LoginFlowResult() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<LoginFlowError> {
                    override fun createFromParcel(parcel: Parcel): LoginFlowError {
                        return LoginFlowError(parcel.readSerializable() as Throwable)
                    }

                    override fun newArray(size: Int): Array<LoginFlowError?> {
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
    }

    sealed class ChangeLockMethodResult : Parcelable {

        /**
         * Carries the chosen LockMethod, written to the parcel as the enum constant's name.
         */
        class ChangeLockMethodSelected(val lockMethod: LockMethod) : ChangeLockMethodResult() {

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ChangeLockMethodSelected> {
                    override fun createFromParcel(parcel: Parcel): ChangeLockMethodSelected {
                        // The stored name is resolved with valueOf, so it must match a LockMethod
                        // constant. For example, PIN is written as "PIN" and read back as
                        // LockMethod.PIN.
                        return ChangeLockMethodSelected(LockMethod.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int): Array<ChangeLockMethodSelected?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(lockMethod.name)
            }

        }

        /**
         * Also the default that ChangeLockMethodContract returns when no usable result comes back.
         */
        object ChangeLockMethodDone : ChangeLockMethodResult() {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChangeLockMethodDone> {
                override fun createFromParcel(parcel: Parcel): ChangeLockMethodDone {
                    if (parcel.readInt() > 0) return ChangeLockMethodDone
                    return ChangeLockMethodDone
                }

                override fun newArray(size: Int): Array<ChangeLockMethodDone?> {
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
    }
}
