/*
 * Serves a signed-in session from fixed local data: empty identity settings, blank tokens that
 * expire at zero, password locking, and a user read from the demoUser.json asset through Moshi.
 * The asset is parsed while the object is built, so an unreadable or malformed file is logged and
 * the constructor throws. Signing out hands control to the application to end the demo session.
 */
package demo

import android.content.Context
import auth.lock.AuthSession
import auth.lock.IdentityEnvironment
import auth.lock.LockMethod
import app.support.AssetLoader.readAssetAsString
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.obvedex.identity.TokenData
import com.obvedex.identity.UserData
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import java.io.IOException
import logging.AppLogger

class DemoAuthRepository(
    private val appContext: Context,
    private val moshi: Moshi
) : AuthSession {

    override fun getFlowState(): IdentityEnvironment = IdentityEnvironment(
        id = "",
        clientId = "",
        identityUrl = "",
        scopes = listOf(),
        baseUrls = mapOf()
    )

    override fun getUser(): UserData = userData

    override fun getLockMethod(): LockMethod = LockMethod.PASSWORD

    private val demoUser: UserInfo = try {
        moshi
            .adapter(UserInfo::class.java)
            .fromJson(readAssetAsString(appContext, "demoUser.json"))!!
    } catch (e: JsonDataException) {
        AppLogger.error(e, "Exception Mapping .json to Object")
        throw e
    } catch (e: IOException) {
        AppLogger.error(e, "Exception Mapping .json to Object")
        throw e
    }

    override fun getToken(): TokenData =
        TokenData(accessToken = "", refreshToken = "", tokenType = "", expiresAt = 0)
    /**
     * Built on the first getUser call. The first two space-separated words of the name become
     * first and last name, so "A B C" gives A and B.
     */
    private val userData: UserData by lazy {
        UserData(
            demoUser.userId,
            demoUser.email,
            demoUser.name.split(" ")[0],
            demoUser.name.split(" ")[1],
            "demo-user"
        )
    }

    /**
     * forceRefresh is ignored, and each call returns a new blank token.
     */
    override suspend fun requireToken(forceRefresh: Boolean): TokenData {
        return TokenData(accessToken = "", refreshToken = "", tokenType = "", expiresAt = 0)
    }

    /**
     * Requires the application context to be ProjectsApplication, otherwise the cast throws.
     */
    override suspend fun signOut() {
        (appContext.applicationContext as ProjectsApplication).endDemoSession()
    }

    companion object
}
