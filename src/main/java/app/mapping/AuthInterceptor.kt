/*
 * Adds JSON, app-version, organisation short-code and bearer-token headers to every outgoing HTTP
 * request, then checks the response. The current organisation is read synchronously from the org
 * stream on each call. When it is absent, a combined stream of org and refreshed user info is
 * started to fill the cached field later. After the request proceeds, a 403 from any URL other
 * than the version-check, organisation or current-user ones logs the user out and launches a
 * restart activity.
 */
package app.mapping

import io.reactivex.Flowable
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.auth.LogoutUseCase
import app.datetime.Optional
import app.datetime.StringUtils
import app.helpers.AppVersion
import app.projects3.CurrentUserStream
import app.projects3.OrgStreams
import auth.lock.AuthSession
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import com.obvedex.projects.presentation.ui.utils.RestartActivity
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import okhttp3.Response
import okhttp3.Interceptor
import dagger.Lazy
import io.reactivex.rxkotlin.subscribeBy

class AuthInterceptor(
  private val context: Context,
  private val identityRepository: AuthSession,
  private val logoutUseCase: Lazy<LogoutUseCase>,
  private val getCurrentOrg: Lazy<OrgStreams>,
  private val refreshUserInfo: Lazy<CurrentUserStream>
) : Interceptor {
  /**
   * Overwritten on every intercept, and also set on the main thread by the background fetch.
   */
  private var currentOrg: OrgSummary? = null

  /**
   * Starts disposed so the first fetch can run; a live subscription means a fetch is already in
   * flight.
   */
  private var disposable: Disposable = Disposables.disposed()

  override fun intercept(chain: Interceptor.Chain): Response {
    // Blocks the calling network thread until the org stream emits; an empty Optional leaves the
    // field null.
    currentOrg = getCurrentOrg.get()
      .observeCurrentOrgSummary()
      .blockingGet()
      .getOrNull()

    if (currentOrg == null) {
      fetchCurrentOrgAndUser()
    }

    val requestBuilder = chain.request()
      .newBuilder()
      .addHeader("Accept", "application/json")
      .addHeader("Content-Type", "application/json")
      .addHeader("X-Xero-Version", AppVersion.versionString)

    val noCaching = chain.request().header("X-Xero-NoShortCode") == null;
    val shortCode = currentOrg?.shortCode
    // The short code is added only when the request lacks the opt-out header and the org has a
    // non-blank code. Otherwise the opt-out header is removed, so it never reaches the server.
    val noShortCode = noCaching && !StringUtils.isNullOrBlank(shortCode)

    if (noShortCode) {
      requestBuilder.addHeader("X-Xero-ShortCode", shortCode!!)
    } else {
      requestBuilder.removeHeader("X-Xero-NoShortCode")
    }

    val authorization = chain.request().header("Authorization")
    val token = identityRepository.getToken()
    // A caller-supplied Authorization header is kept. The stored access token is attached only
    // when that header is missing or empty, and a null token sends none.
    if (authorization.isNullOrEmpty()) {
      if (token != null) {
        requestBuilder.header("Authorization", "Bearer ${token.accessToken}")
      }
    }
    val response = chain.proceed(requestBuilder.build())

    // Org and user endpoints never trigger the restart
    if (!matchesAnyEndpoint(chain.request().url.toString(), "/versioncheck", "/api/organisations/mine", "/api/organisations", "/api/users/me")) {
      val responseCode = response.code
      // A 403 logs the user out and restarts the app
      if (responseCode == 403) {
        timber.log.Timber.i("Restarting app for response code: $responseCode")
        logoutAndRestart()
      }
    }

    return response
  }

  private fun fetchCurrentOrgAndUser() {
    // Skips starting a second subscription while a previous fetch is still active.
    if (disposable.isDisposed()) {
      val currentUser = refreshUserInfo.get()
        .refreshUserInfo()
        .toFlowable()
      val orgAndUser: Flowable<Pair<Optional<OrgSummary>, UserInfo>> =
        Flowable.combineLatest(
          getCurrentOrg.get()
            .observeCurrentOrg(),
          currentUser,
          { org: Optional<OrgSummary>, user: UserInfo -> Pair(org, user) }
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      disposable = orgAndUser.subscribeBy(
        onError = {
          disposable.dispose()
        },
        onNext = { result ->
          currentOrg = result.first.getOrNull()
          disposable.dispose()
        })
    }
  }

  private fun logoutAndRestart() {
    logoutUseCase.get().logout()
    val intent = RestartActivity.newIntent(context)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  /**
   * Returns false for an empty URL, or when none of the given endpoints appears anywhere in it.
   */
  private fun matchesAnyEndpoint(requestUrl: String, vararg endpoints: String): Boolean {
    if (TextUtils.isEmpty(requestUrl)) {
      return false
    }
    for (endpoint in endpoints) {
      if (requestUrl.contains(endpoint)) {
        return true
      }
    }
    return false
  }
}
