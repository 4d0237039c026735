/*
 * Each constant carries a default events base URL, but the getter rereads the system property on
 * every access, so a value set at any time wins.
 */
package beanie

/**
 * The event SDK's environment: where the v2 events API is. The address is a setting (system
 * property `beanie.eventsBaseUrl`), this machine by default.
 */
enum class Environment(private val defaultEventsBaseUrl: String) {
    Debug("http://localhost:8086/beanie/v2/"),
    Release("http://localhost:8086/beanie/v2/");

    val eventsBaseUrl: String
        get() = System.getProperty("beanie.eventsBaseUrl") ?: defaultEventsBaseUrl
}
