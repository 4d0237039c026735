/*
 * Callers drop every stored record with a single clearAll call.
 */
package platform

/**
 * The user's local data: cleared on logout and when another organisation is chosen.
 */
interface DatabaseDataService {
    fun clearAll()
}
