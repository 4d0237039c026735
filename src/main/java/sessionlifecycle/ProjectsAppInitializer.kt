/*
 * Sets up the identity SDK with a production and a Livestage6 environment, and remembers which
 * host key was chosen. The key chosen by initProduction or initTestEnvironment is the one under
 * which both environments register their API base URL. createClientConfig later builds an
 * interceptor with the matching key. The remaining methods delegate auth state and listener
 * registration to IdentityManager. One of the init methods must run before the interceptor or auth
 * calls are used.
 */
package sessionlifecycle

import android.app.Application
import auth.lock.ApiConfig
import auth.lock.AuthSession
import auth.lock.AuthStateListener
import auth.lock.EnvironmentSelectorInterceptor
import auth.lock.IdentityAuthenticationInterceptor
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import com.obvedex.projects.R
import ec.HttpClientConfig

/**
 * Initialises the auth/identity SDK for the Projects app.
 */
public class ProjectsAppInitializer {
    public companion object {
        private const val HOST_KEY_PROD = "host-key"
        private const val HOST_KEY_TEST = "test-host-key"

        /**
         * Set only after initSdk returns. It defaults to false, so createClientConfig before any
         * init yields the production key.
         */
        private var isTestMode: Boolean = false

        public fun initProduction(application: Application) {
            // The flag is set after initialisation, so if initSdk throws, the previous mode is
            // kept.
            initSdk(application, HOST_KEY_PROD)
            isTestMode = false
        }

        public fun initTestEnvironment(application: Application) {
            initSdk(application, HOST_KEY_TEST)
            isTestMode = true
        }

        private fun initSdk(application: Application, hostKey: String) {
            // The same scope list is shared by both environments.
            val scopes = application.resources.getStringArray(R.array.identity_scopes).toList()
            // The HTTP cache is limited to 30,000 bytes.
            val client = HttpClientConfig(
                application = application,
                cacheSizeBytes = 30_000L,
            )

            // Production environment
            val prodClientId = application.getString(R.string.projects_identity_client_id)
            // Both environments store their base URL under the hostKey passed in. For example,
            // initTestEnvironment keys both maps with "test-host-key", and createClientConfig then
            // returns an interceptor with that same key.
            val identityProd = IdentityEnvironment(
                id = "Production",
                clientId = prodClientId,
                identityUrl = application.getString(R.string.identity_url_production),
                scopes = scopes,
                baseUrls = mapOf(hostKey to application.getString(R.string.projects_api_url)),
            )

            // Livestage environment
            val testClientId = application.getString(R.string.projects_identity_client_id)
            val identityTest = IdentityEnvironment(
                id = "Livestage6",
                clientId = testClientId,
                identityUrl = application.getString(R.string.identity_url_livestage6),
                scopes = scopes,
                baseUrls = mapOf(hostKey to application.getString(R.string.projects_api_url_livestage6)),
            )

            // Both environments are always registered, whichever mode was requested; only the host
            // key differs between modes.
            IdentityManager.initialise(
                ApiConfig(
                    appNameResId = R.string.app_name,
                    application = application,
                    brand = identityProd,
                    brands = listOf(identityTest),
                    client = client,
                ),
            )
        }

        /**
         * The key is chosen from isTestMode at call time, so it reflects whichever init method ran
         * most recently.
         */
        public fun createClientConfig(): EnvironmentSelectorInterceptor =
            EnvironmentSelectorInterceptor(key = if (isTestMode) HOST_KEY_TEST else HOST_KEY_PROD)

        public fun createSessionHelper(): IdentityAuthenticationInterceptor =
            IdentityAuthenticationInterceptor()

        public fun getAuthState(): AuthSession = IdentityManager.getState()

        public fun registerAuthListener(listener: AuthStateListener) {
            IdentityManager.addListener(listener)
        }

        public fun unregisterAuthListener(listener: AuthStateListener) {
            IdentityManager.removeListener(authListener = listener)
        }
    }
}
