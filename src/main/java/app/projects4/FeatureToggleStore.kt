/*
 * Keeps feature toggles both as Moshi-serialized JSON in shared preferences under the key
 * pref-features and as an in-memory map of names to flags. storeFeatures writes the JSON and
 * replaces the in-memory maps in one call; isFeatureEnabled fills the map from the stored JSON on
 * demand and falls back to the caller's default for unknown names or when nothing is stored.
 */
package app.projects4

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.features.Features
import platform.SharedPreferencesService
import java.io.IOException

class FeatureToggleStore(private val sharedPreferences: SharedPreferencesService, private val moshi: Moshi) {

    /**
     * Malformed or wrongly typed JSON yields null instead of throwing, which isFeatureEnabled
     * turns into an empty toggle map.
     */
    private fun parseFeatures(featuresString: String): Features? {
        return try {
            moshi.adapter(Features::class.java).fromJson(featuresString)!!
        } catch (e: JsonDataException) {
            null
        } catch (e: IOException) {
            null
        }
    }

    private fun serializeFeatures(features: Features): String {
        return moshi.adapter(Features::class.java).toJson(features)
    }

    private fun readStoredFeatures(): String? {
        return sharedPreferences.getString("pref-features", null)
    }

    private var toggles: Map<String, Boolean> = emptyMap()
    private var multivariateToggles: Map<String, String> = emptyMap()

    fun isFeatureEnabled(name: String, defaultValue: Boolean): Boolean {
        // Toggles are loaded from the stored JSON on first use
        if (toggles.isEmpty()) {
            val featureJson = readStoredFeatures() ?: return defaultValue
            // Because loading is keyed on the map being empty, stored features with no toggles are
            // read and parsed again on every call.
            toggles = parseFeatures(featureJson)
                    ?.let { it.toggleFeatures
                            ?.map { it.name to it.isEnabled }
                            ?.toMap() }
                    .orEmpty()
        }
        // Example: with stored toggles {a: false}, isFeatureEnabled("a", true) returns false and
        // isFeatureEnabled("b", true) returns true.
        return toggles[name] ?: defaultValue
    }

    fun storeFeatures(features: Features) {
        val featureJson = serializeFeatures(features)
        sharedPreferences.putString("pref-features", featureJson)
        toggles = features.toggleFeatures
                .map { it.name to it.isEnabled }
                .toMap()
        multivariateToggles = features.multivariateFeatures
                .map { it.name to it.value }
                .toMap()
    }
}
