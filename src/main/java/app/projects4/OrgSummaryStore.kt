/*
 * Stores one OrgSummary as JSON in shared preferences under a single key and keeps an in-memory
 * copy. saveSummary serializes with Moshi, writes, then caches. getSummary returns the cached copy
 * or reads and parses the stored JSON. clear writes null and drops the cached copy.
 */
package app.projects4

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import java.io.IOException
import platform.SharedPreferencesService

class OrgSummaryStore(private val sharedPreferences: SharedPreferencesService, private val moshi: Moshi) {
    companion object {
        private const val ORG_SUMMARY_KEY = "org-summary"
    }

    private var cachedSummary: OrgSummary? = null

    private fun readSummaryJson(): String? {
        return sharedPreferences.getString(ORG_SUMMARY_KEY, null)
    }

    private fun parseSummary(orgSummaryString: String): OrgSummary? {
        return try {
            // Malformed or mistyped JSON is caught here and returns null, so a corrupt entry reads
            // the same as a missing one.
            moshi.adapter(OrgSummary::class.java).fromJson(orgSummaryString)!!
        } catch (exception: JsonDataException) {
            null
        } catch (exception: IOException) {
            null
        }
    }

    private fun serializeSummary(orgSummary: OrgSummary): String {
        return moshi.adapter(OrgSummary::class.java).toJson(orgSummary)
    }

    fun clear() {
        sharedPreferences.putString(ORG_SUMMARY_KEY, null)
        cachedSummary = null
    }

    fun getSummary(): OrgSummary? {
        // Only a non-null value is cached, so a missing or unparseable entry is read from storage
        // again on every call.
        return if (cachedSummary != null) {
            cachedSummary
        } else {
            cachedSummary = readSummaryJson()?.let { parseSummary(it) }
            cachedSummary
        }
    }

    fun saveSummary(orgSummary: OrgSummary) {
        val json = serializeSummary(orgSummary)
        sharedPreferences.putString(ORG_SUMMARY_KEY, json)
        cachedSummary = orgSummary
    }
}
