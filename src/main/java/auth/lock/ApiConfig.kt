/*
 * Wraps an IdentityConfig built from the constructor arguments and exposes its values under other
 * names. Every getter reads identityConfig on each access, so ApiConfig keeps no copies of those
 * values; it stores only application, client and requiredItems itself.
 */
package auth.lock

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import ec.HttpClientConfig

/**
 * The identity configuration as the app builds it ([IdentityConfig] under the names that its
 * callers use): the production environment ([brand]), the other environments ([brands]) and the
 * HTTP client settings.
 */
class ApiConfig(
    appNameResId: Int,
    val application: Application,
    brand: IdentityEnvironment,
    brands: List<IdentityEnvironment>,
    val client: HttpClientConfig,
    debug: Boolean = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
    /** Access items that the signed-in account must hold; none by default. */
    val requiredItems: List<String> = emptyList(),
) {
    /**
     * debug defaults to the manifest's debuggable flag, so release builds pass false unless a
     * caller overrides it.
     */
    val identityConfig = IdentityConfig(
        applicationName = appNameResId,
        application = application,
        productionEnvironment = brand,
        debugEnvironments = brands,
        debug = debug,
    )

    /**
     * The application itself serves as the Context, so holding it keeps no activity alive.
     */
    val context: Context get() = application
    val isDebug: Boolean get() = identityConfig.debug
    val productionEnvironment: IdentityEnvironment get() = identityConfig.productionEnvironment
    val debugEnvironments: List<IdentityEnvironment> get() = identityConfig.debugEnvironments
    /**
     * Read from identityConfig.allEnvironments; whether production is included is decided there.
     */
    val environments: List<IdentityEnvironment> get() = identityConfig.allEnvironments
    val applicationNameString: String get() = identityConfig.applicationNameString
    val scopes: List<String> get() = identityConfig.scopes
    val redirectScheme: String get() = identityConfig.callbackScheme

    /** The lock methods this device allows. */
    val lockMethods: List<LockMethod> get() = identityConfig.getAllowedUnlockStrategies()

    /** Decides when a screen needs the lock (the timeout strategy). */
    val lockScreens: ActivityGateWithCleanup get() = identityConfig.lockStrategy

    /** Activities that are never locked. */
    val exemptions: ActivityGate get() = identityConfig.lockServiceUnLockStrategy

    val cleanupBehaviour: CleanupBehaviour get() = identityConfig.cleanupBehaviour

    /** Whether the login flow first offers the choice of environment (debug builds only). */
    val isLockSkippable: Boolean get() = isDebug && debugEnvironments.isNotEmpty()
}
