/*
 * Keeps an anonymous user id in private shared preferences and links it to a signed-in user,
 * either through the merge endpoint or by sending an analytics event. getOrCreateAnonymousUserId
 * creates and stores a random UUID on first use. Both merge paths read the stored id, return early
 * when there is none, and clear it only after a successful response. A failed merge therefore
 * leaves the id in place for a later attempt. Thrown errors and unsuccessful responses are logged,
 * not rethrown.
 */
package user

import android.app.Application
import android.content.Context.MODE_PRIVATE
import beanie.interactor.BeanieLogger
import beanie.interactor.BeanieSdk
import com.obvedex.beanie.BeanieEventCategory
import com.obvedex.beanie.internal.events.AssembledBeanieEventV2
import com.obvedex.beanie.internal.events.EventApiAdapterV2
import java.util.UUID
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class UserRepository(
    application: Application,
    private val userApiAdapter: UserApi,
    private val eventApiAdapterV2: EventApiAdapterV2
) {

    /**
     * The getter and the saver share this file name and key; changing either one orphans ids that
     * are already stored.
     */
    private val sharedPreferences = application.getSharedPreferences("user_info", MODE_PRIVATE)

    private val anonymousUserId: String?
        get() {
            return sharedPreferences.getString("anonymous_user_id", null)
        }

    private fun saveAnonymousUserId(anonymousUserId: String?) {
        // Saving null removes the key, so later merge calls return early; apply writes
        // asynchronously.
        sharedPreferences.edit().putString("anonymous_user_id", anonymousUserId).apply()
    }

    suspend fun getOrCreateAnonymousUserId(): String {
        val currentAnonymousUserId = anonymousUserId
        // An empty stored string counts as missing and is replaced with a fresh UUID.
        if (currentAnonymousUserId.isNullOrEmpty()) {
            val rdmUserId = UUID.randomUUID().toString()
            saveAnonymousUserId(rdmUserId)
            return rdmUserId
        }
        return currentAnonymousUserId
    }

    suspend fun mergeUser(userId: String) {
        // With no stored id there is nothing to link, so no request is made.
        val anonymousUserId = anonymousUserId ?: return
        BeanieLogger.logInfo("merge anonymousUserId: $anonymousUserId with userId: $userId")
        val body = JSONObject()
        body.put("anonymousId", anonymousUserId)
        body.put("xeroUserId", userId)

        // runCatching turns a thrown network error into a failure, and require turns a non-success
        // status into IllegalArgumentException. Both cases reach onFailure and keep the stored id.
        runCatching {
            userApiAdapter.mergeUser(body.toString().toRequestBody(contentType = null))
        }.mapCatching { response ->
            require(response.isSuccessful)
        }.onSuccess {
            saveAnonymousUserId(null)
            BeanieLogger.logInfo("merge userId successfully")
        }.onFailure { t ->
            BeanieLogger.logInfo("Failed to merge userId", t)
        }
    }

    suspend fun mergeUserV2(event: AssembledBeanieEventV2) {
        val anonymousUserId = anonymousUserId ?: return
        // Overrides only the event category on a copy, leaving the incoming event unchanged.
        val userBehaviourProperties = event.userBehaviourProperties.copy(
            eventCategory = BeanieEventCategory.SYSTEM_OUTCOME_EVENT.value
        )
        // Reuses the incoming event's other fields, carries the stored anonymous id in
        // attributes.value, and nulls the event's own anonymousId.
        val mergeUserEvent = event.copy(
            urn = "urn:kotahi:component:COMPONENT_ID",
            type = "xero.behavioural-event.xero-appplat-usageanalytics.user.linked.v1",
            attributes = buildJsonObject {
                put("value", anonymousUserId)
            },
            userBehaviourProperties = userBehaviourProperties,
            anonymousId = null
        )
        // Encoding and then decoding back to a JsonObject gives an element that can sit inside the
        // events array.
        val eventJsonString = BeanieSdk.json.encodeToString(
            AssembledBeanieEventV2.serializer(),
            mergeUserEvent
        )
        val body = buildJsonObject {
            put(
                key = "events",
                element = JsonArray(
                    listOf(
                        BeanieSdk.json.decodeFromString<JsonObject>(eventJsonString)
                    )
                )
            )
        }
        // Uses the same success and failure handling as mergeUser, so the id is cleared only when
        // the response is successful.
        runCatching {
            eventApiAdapterV2.sendEvent(body)
        }.mapCatching { response ->
            require(response.isSuccessful)
        }.onSuccess {
            saveAnonymousUserId(null)
            BeanieLogger.logInfo("merge userId successfully")
        }.onFailure { t ->
            BeanieLogger.logInfo("Failed to merge userId", t)
        }
    }

    companion object
}
