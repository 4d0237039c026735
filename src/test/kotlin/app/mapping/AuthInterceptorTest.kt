/*
 * Starts a JDK HttpServer that answers everything with 403, points the app's projects URL at it,
 * makes one projects call through the injector, and waits for the application to record a started
 * RestartActivity.
 */
package app.mapping

import app.di3.Injector
import com.obvedex.projects.presentation.ui.utils.RestartActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.pointAppAt
import testutil.waitFor
import java.net.InetAddress
import java.net.InetSocketAddress

/** Signed in, a 403 from the projects server logs out and opens the restart screen. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {

    @Test
    fun aForbiddenAnswerOpensTheRestartScreen() {
        // A projects server answering every call with 403; the app's projects_api_url points at it.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A length of -1 sends the 403 with no body.
        server.createContext("/") { it.sendResponseHeaders(403, -1); it.close() }
        server.start()
        // Port 0 let the system pick a free port, which is read back from server.address.
        pointAppAt("http://localhost:${server.address.port}/")
        try {
            // runCatching swallows the failed call, because what is checked is the activity that
            // gets started.
            runCatching { Injector.getInjector().projectsApi().getProjects(emptyMap()).blockingFirst() }
            val next = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            assertEquals(RestartActivity::class.java.name, next.component?.className)
        } finally {
            // Stopped in finally, so a failing assertion does not leave the port open.
            server.stop(0)
        }
    }
}
