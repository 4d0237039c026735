/*
 * Each flavour carries a default API base URL; apiBaseUrl checks the system property on every read
 * and uses the default only while the property is unset.
 */
package beanie

/**
 * The event SDK's build flavour: where the user and v1 event APIs are, and how much it logs.
 * The address is a setting (system property `beanie.apiBaseUrl`), this machine by default.
 */
enum class LogLevel(private val defaultApiBaseUrl: String) {
    Debug("http://localhost:8086/beanie/"),
    Release("http://localhost:8086/beanie/");

    val apiBaseUrl: String
        get() = System.getProperty("beanie.apiBaseUrl") ?: defaultApiBaseUrl
}
