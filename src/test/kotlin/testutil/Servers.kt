package testutil

import android.app.Activity
import app.di3.Injector
import auth.core.AuthController
import auth.lock.ApiConfig
import auth.lock.IdentityEnvironment
import auth.lock.IdentityManager
import auth.lock.LockMethod
import com.obvedex.identity.server.IdentityServer
import com.obvedex.projects.infrastructure.data.model.contacts.AddContactRequest
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.server.ProjectsServer
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity
import com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity
import ec.HttpClientConfig
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sessionlifecycle.ProjectsAppInitializer

/**
 * Points the app's production environment (its settings identity_url_production and
 * projects_api_url) at servers on this machine whose ports were found at run time, and wires the
 * signed-in graph again and injects the application with it, as ProjectsApplication.endDemoSession does.
 */
fun pointAppAt(projectsUrl: String, identityUrl: String? = null) {
    val app = RuntimeEnvironment.getApplication() as ProjectsApplication
    val production = IdentityEnvironment("Production", app.getString(R.string.projects_identity_client_id),
        identityUrl ?: app.getString(R.string.identity_url_production),
        app.resources.getStringArray(R.array.identity_scopes).toList(), mapOf("host-key" to projectsUrl))
    val session = IdentityManager.initialise(ApiConfig(R.string.app_name, app, production, emptyList(), HttpClientConfig(app, 30_000L)))
    Injector.initWithIdentity(app, session, ProjectsAppInitializer.createSessionHelper(), ProjectsAppInitializer.createClientConfig())
    Injector.getInjector().injectApplication(app)
}

/**
 * Signed in as the login flow leaves the app: [identity]'s authorize step answers the app's own
 * auth code request, and the token the app creates from the code is stored.
 */
fun signIn(identity: IdentityServer): AuthController {
    val controller = IdentityManager.requireIdentity()
    val verifier = "verifier-" + "w".repeat(60)
    controller.tokenService.saveToken(runBlocking {
        val url = controller.tokenCreationService.createAuthCodeRequestUrl(verifier)
        controller.tokenCreationService.createToken(identity.authorizeRedirect(url).substringAfter("code="), verifier)
    })
    return controller
}

/** Creates the project "Difference Engine" of a new contact "Babbage Ltd" on the signed-in projects stand-in. */
fun createServerProject(): Project {
    val api = Injector.getInjector().projectsApi()
    val contact = api.createContact(AddContactRequest("Babbage Ltd", null, null, null)).blockingGet()
    return api.createProject(AddProjectRequest(contact.contactId, "Difference Engine", null, null, null, "INPROGRESS", null)).blockingGet()
}

/**
 * Signed in to [standIns] with no app lock, and their single organisation chosen through the session
 * check, as the start leaves the app.
 */
fun signInToSingleOrg(standIns: StandIns) {
    pointAppAt(standIns.projects.baseUrl, standIns.identity.baseUrl)
    IdentityManager.requireIdentity().lockManager.run { setLockMethod(LockMethod.UNLOCKED); setApplicationLocked(false) }
    signIn(standIns.identity)
    val check = Robolectric.buildActivity(SessionSetupCheckActivity::class.java,
        SessionSetupCheckActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
    val orgsIntent = waitFor { shadowOf(check).nextStartedActivity }
    val orgs = Robolectric.buildActivity(OrgSelectionActivity::class.java, orgsIntent).setup().get()
    waitFor { orgs.takeIf { it.isFinishing } }
    shadowOf(check).receiveResult(orgsIntent, Activity.RESULT_OK, null)
    waitFor { check.takeIf { it.isFinishing } }
}

/**
 * The identity stand-in and a projects stand-in that accepts its access tokens, on free ports, for
 * one test (a JUnit rule: both are closed after it); its user holds [permissions].
 */
class StandIns(orgCount: Int = 2, toggles: Map<String, Boolean> = emptyMap(),
               permissions: List<String> = ProjectsServer.permissionsFromSetting()) : ExternalResource() {
    val identity = IdentityServer(port = 0)
    val projects = ProjectsServer(0, ProjectsServer.introspection(identity.baseUrl),
        ProjectsServer.User("user-1", "Ada Lovelace", "ada@example.com", permissions), toggles, orgCount)

    override fun after() {
        projects.close()
        identity.close()
    }
}
