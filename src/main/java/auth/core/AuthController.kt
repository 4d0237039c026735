/*
 * Builds the identity object graph from one ApiConfig. One Retrofit instance serves the OpenID and
 * token APIs, one preferences file is shared by token and PIN storage, and one EventBus is shared
 * by the token service, lock manager and session. Properties initialise in declaration order, so
 * each service must be declared after the ones it takes. ViewModelFactory then fills the
 * constructors of the identity view models from these instances by type.
 */
package auth.core

import app.activity.ActivityTracker
import app.errors.ErrorHandler
import app.events.EventBus
import app.lock.AppLockManager
import app.lock.LockMethodStorage
import app.lock.LockStateStorage
import app.lock.PinCodeStorage
import app.util.EncryptedPreferences
import auth.lock.ApiConfig
import auth.lock.AuthSession
import com.obvedex.identity.services.InternalIdentityRepository
import com.obvedex.identity.services.openid.OpenIdConfigStore
import com.obvedex.identity.services.token.TokenApi
import com.obvedex.identity.services.token.TokenCreationService
import com.obvedex.identity.services.token.TokenService
import com.obvedex.identity.services.token.TokenStorage
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import okhttp3.MediaType.Companion.toMediaType
import openid.OpenIdApi
import openid.OpenIdService
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The initialised identity: builds the identity services from the [ApiConfig] once, hands out
 * the session and the factories of the identity screens' view models.
 */
class AuthController(
    val config: ApiConfig,
    private val configHolder: ConfigHolder,
    private val authClient: AuthClient,
) {
    /**
     * The error handler, token service, lock manager and session all take this one instance, so
     * they use the same bus.
     */
    val eventBus = EventBus()
    /**
     * This one file backs both tokenStorage and PinCodeStorage.
     */
    private val storage = EncryptedPreferences(config.context)
    val environmentService get() = configHolder.environmentService

    /**
     * Retrofit requires a base URL that ends in a slash. Trimming and then appending leaves
     * exactly one, so a URL ending in two slashes and one ending in none both end in a single
     * slash.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        // Every identity call passes its full URL; the base URL only satisfies the builder.
        .baseUrl(config.productionEnvironment.identityUrl.trimEnd('/') + "/")
        .client(config.client.createClient())
        .addConverterFactory(authClient.json.asConverterFactory("application/json".toMediaType()))
        .build()

    internal val tokenStorage = TokenStorage(authClient, storage)
    internal val openIdService = OpenIdService(
        environmentService,
        retrofit.create(OpenIdApi::class.java),
        OpenIdConfigStore(config, authClient),
    )
    private val tokenApi: TokenApi = retrofit.create(TokenApi::class.java)
    /**
     * Declared after tokenStorage, openIdService and tokenApi; moving it above them would pass
     * null into the constructor.
     */
    internal val tokenService = TokenService(
        tokenApi,
        tokenStorage,
        environmentService,
        openIdService,
        ErrorHandler(config.identityConfig.identityErrorHandler, eventBus),
        eventBus,
        config,
    )
    internal val tokenCreationService = TokenCreationService(config, environmentService, tokenApi, openIdService)
    val lockManager = AppLockManager(
        config,
        LockMethodStorage(config),
        LockStateStorage(config),
        PinCodeStorage(storage),
        eventBus,
        tokenStorage,
    )
    /**
     * Needs lockManager and tokenService, so it is declared last.
     */
    private val session = InternalIdentityRepository(
        config,
        environmentService,
        lockManager,
        ActivityTracker(),
        tokenService,
        eventBus,
    )

    fun getSession(): AuthSession = session

    /**
     * Creates the view models of the identity screens: each constructor parameter gets the
     * identity service of its type, or the screen's [SavedStateHandle].
     */
    inner class ViewModelFactory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val services = listOf(
                handle, config, lockManager, eventBus, tokenService, tokenCreationService,
                openIdService, environmentService, tokenStorage, session,
            )
            // Takes the non-synthetic constructor with the most parameters; if there is none, the
            // factory throws.
            val constructor = modelClass.declaredConstructors.filter { !it.isSynthetic }
                .maxByOrNull { it.parameterCount }
                ?: throw IllegalArgumentException("No constructor for $modelClass")
            // Lets non-public constructors be called.
            constructor.isAccessible = true
            // Each parameter gets the first list entry of a matching type, so list order decides
            // ties; for example, a parameter typed Any receives the SavedStateHandle. A type that
            // no service matches throws IllegalArgumentException.
            val arguments = constructor.parameterTypes.map { type ->
                services.firstOrNull { type.isInstance(it) }
                    ?: throw IllegalArgumentException("No identity service of $type for $modelClass")
            }
            return modelClass.cast(constructor.newInstance(*arguments.toTypedArray()))!!
        }
    }
}
