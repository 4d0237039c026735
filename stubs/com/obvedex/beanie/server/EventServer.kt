/*
 * Stand-in for the analytics events server that the event SDK (beanie.interactor.BeanieSdk) sends
 * its queued events to: a small HTTP server on this machine that accepts the SDK's calls (v1
 * events, v2 events, user merge), keeps every request body it receives, and answers 200. The SDK
 * is pointed at it through the system properties `beanie.apiBaseUrl` and `beanie.eventsBaseUrl`
 * ([baseUrl], [eventsBaseUrl]).
 */
package com.obvedex.beanie.server

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class EventServer(port: Int = 0) : Closeable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val received = Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    init {
        server.createContext("/beanie/") { exchange ->
            val body = exchange.requestBody.bufferedReader().use { it.readText() }
            received += exchange.requestURI.path to body
            // Any method on any path under /beanie/ gets 200 and an empty JSON object; the bodies
            // are only stored for bodies().
            val answer = "{}".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}/beanie/"

    val eventsBaseUrl: String
        get() = "${baseUrl}v2/"

    /** The request bodies received at [path] (e.g. "/beanie/events"), oldest first. */
    fun bodies(path: String): List<String> = synchronized(received) { received.filter { it.first == path }.map { it.second } }

    override fun close() = server.stop(0)
}
