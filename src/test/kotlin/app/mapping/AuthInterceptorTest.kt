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
import testutil.waitFor
import java.net.InetAddress
import java.net.InetSocketAddress

/** Signed in, a 403 from the projects server logs out and opens the restart screen. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {

    @Test
    fun aForbiddenAnswerOpensTheRestartScreen() {
        // The projects server's place (projects_api_url), answering every call with 403.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 8092), 0)
        server.createContext("/") { it.sendResponseHeaders(403, -1); it.close() }
        server.start()
        try {
            runCatching { Injector.getInjector().projectsApi().getProjects(emptyMap()).blockingFirst() }
            val next = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            assertEquals(RestartActivity::class.java.name, next.component?.className)
        } finally {
            server.stop(0)
        }
    }
}
