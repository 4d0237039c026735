package auth.lock

import android.app.Application
import app.lock2.TimeoutLockStrategy
import app.util.isDeviceSecure
import auth.error.DefaultIdentityErrorHandler
import auth.error.IdentityErrorHandler
import com.obvedex.projects.R
import java.util.concurrent.TimeUnit

/**
 * Establishes configuration parameters for authentication session.
 */
data class IdentityConfig(
    /**
     * String resource id of the application name.
     */
    val applicationName: Int,

    /**
     * The current application.
     */
    val application: Application,

    /**
     * The production [IdentityEnvironment] to use.
     */
    val productionEnvironment: IdentityEnvironment,

    /**
     * Additional [IdentityEnvironment]s; their ids must be distinct.
     */
    val debugEnvironments: List<IdentityEnvironment>,

    /**
     * Lock strategy for the session; defaults to a five minute timeout.
     */
    val lockStrategy: ActivityGateWithCleanup = TimeoutLockStrategy(application, TimeUnit.MINUTES.toMillis(5L)),

    /**
     * An optional handler for any errors that occur when talking to Identity
     */
    val identityErrorHandler: IdentityErrorHandler = DefaultIdentityErrorHandler(),

    /**
     * Whether the application runs in debug mode.
     */
    val debug: Boolean,

    /**
     * Optional cleanup to run for a user; does nothing by default.
     */
    val cleanupBehaviour: CleanupBehaviour = CleanupBehaviour { },

    /**
     * Optional filter for activities that will determine the lock mechanism behaviour.
     * Defaults to returning false for every activity.
     */
    val lockServiceUnLockStrategy: ActivityGate = ActivityGate { false },
) {

    // Init blocks and property initializers run in declaration order; this check runs first and
    // throws IllegalArgumentException on repeated debug ids.
    init {
        require(debugEnvironments.distinctBy { it.id }.size == debugEnvironments.size) {
            "DebugEnvironments and ProductionEnvironment cannot contain duplicate ids"
        }
    }

    /**
     * Application name resolved from [applicationName].
     */
    private val applicationNameLazy: Lazy<String> = lazy {
        // Resolved on first read and then cached, so construction does not touch resources.
        application.getString(applicationName)
    }

    val applicationNameString: String
        get() = applicationNameLazy.value

    /**
     * The [productionEnvironment] followed by the [debugEnvironments].
     */
    val allEnvironments: List<IdentityEnvironment>

    // Production is always first. Body properties are not part of equals, hashCode or copy.
    init {
        allEnvironments = listOf(productionEnvironment) + debugEnvironments
    }

    // hasCompliance checks granted token scopes for the "compliance" entry.
    val scopes: List<String> = mutableListOf(
        "openid",
        "email",
        "profile",
        "offline_access",
        "compliance"
    )

    // Resolved lazily like the application name.
    private val callbackSchemeLazy: Lazy<String> = lazy { application.getString(R.string.identity_callback_scheme) }

    val callbackScheme: String
        get() = callbackSchemeLazy.value

    /**
     * Unlock strategies allowed on this device.
     * [LockMethod.DEVICE] is only included when the device is secure.
     */
    fun getAllowedUnlockStrategies(): List<LockMethod> {
        var deviceSecurityType: LockMethod? = null

        // Checked on every call, so the result follows the current device security setting.
        when {
            application.isDeviceSecure -> deviceSecurityType = LockMethod.DEVICE
            else -> {
                // no-op: device unlock is not available
            }
        }

        // Order is fixed; an insecure device gives [UNLOCKED, PIN, PASSWORD].
        return listOf(
            LockMethod.UNLOCKED,
            deviceSecurityType,
            LockMethod.PIN,
            LockMethod.PASSWORD
        ).filterNotNull()
    }

}
