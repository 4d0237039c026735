/*
 * Counts saved time entries in shared preferences, except in demo mode.
 */
package app.projectdetails

import platform.SharedPreferencesService

class SavedTimeEntriesCounter(private val isDemo: Boolean, private val sharedPreferencesService: SharedPreferencesService) {

    fun incrementSavedCount() {

        if (isDemo) return

        // A missing key reads as 0, so the first call stores 1.
        val count = sharedPreferencesService.getInt(SAVED_TIME_ENTRIES_COUNT_KEY, 0)
        sharedPreferencesService.putInt(SAVED_TIME_ENTRIES_COUNT_KEY, count + 1)
    }

    companion object {
        const val SAVED_TIME_ENTRIES_COUNT_KEY = "saved-time-entries-count"
    }
}
