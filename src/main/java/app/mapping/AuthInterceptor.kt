package app.mapping

import an.g_2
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
import en.c_2
import en.d_2
import xr.d0_2
import xr.w_2
import yl.a_2
import app.rx2.f

internal class AuthInterceptor(
  private val context: Context,
  private val identityRepository: AuthSession,
  private val logoutUseCase: a_2<LogoutUseCase>,
  private val getCurrentOrg: a_2<OrgStreams>,
  private val refreshUserInfo: a_2<CurrentUserStream>
) : w_2 {
  private var currentOrg: OrgSummary? = null

  private var disposable: c_2 = d_2.a()

  override fun a(chain: w_2.a_2): d0_2 {
    currentOrg = getCurrentOrg.get()
      .observeCurrentOrgSummary()
      .c()
      .getOrNull()

    if (currentOrg == null) {
      // This fetch does not block, so the current request still goes out without a short code, and
      // currentOrg is read again on every request.
      fetchCurrentOrgAndUser()
    }

    val requestBuilder = chain.h()
      .h()
      .a("Accept", "application/json")
      .a("Content-Type", "application/json")
      .a("X-Xero-Version", AppVersion.versionString)

    // noCaching is true when the incoming request has no X-Xero-NoShortCode header, so a caller
    // opts out of the short code by setting that header.
    val noCaching = chain.h().d("X-Xero-NoShortCode") == null;
    val shortCode = currentOrg?.shortCode
    val noShortCode = noCaching && !StringUtils.isNullOrBlank(shortCode)

    if (noShortCode) {
      requestBuilder.a("X-Xero-ShortCode", shortCode!!)
    } else {
      // The opt-out header is an internal marker and is removed before the request is sent.
      requestBuilder.f("X-Xero-NoShortCode")
    }

    val authorization = chain.h().d("Authorization")
    val token = identityRepository.token
    // An Authorization header set by the caller is kept, and the session token is added only when
    // none is present and a token exists.
    if (authorization.isNullOrEmpty()) {
      if (token != null) {
        requestBuilder.c("Authorization", "Bearer ${token.accessToken}")
      }
    }
    val response = chain.a(requestBuilder.b())

    // Org and user endpoints never trigger the restart
    if (!matchesAnyEndpoint(chain.h().j().toString(), "/versioncheck", "/api/organisations/mine", "/api/organisations", "/api/users/me")) {
      val responseCode = response.f()
      // A 403 logs the user out and restarts the app
      if (responseCode == 403) {
        ys.a_2.a.i("Restarting app for response code: $responseCode")
        logoutAndRestart()
      }
    }

    return response
  }

  private fun fetchCurrentOrgAndUser() {
    // The disposable starts out disposed and is disposed again after the first result or error, so
    // only one fetch runs at a time.
    if (disposable.isDisposed()) {
      val currentUser = refreshUserInfo.get()
        .observeCurrentUser()
        .B()
      val orgAndUser: g_2<Pair<Optional<OrgSummary>, UserInfo>> =
        g_2.l(
          getCurrentOrg.get()
            .observeCurrentOrg(),
          currentUser,
          { org: Optional<OrgSummary>, user: UserInfo -> Pair(org, user) }
        ).f0(dn.a_2.a())
      disposable = orgAndUser.f(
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

  private fun matchesAnyEndpoint(requestUrl: String, vararg endpoints: String): Boolean {
    if (TextUtils.isEmpty(requestUrl)) {
      return false
    }
    for (endpoint in endpoints) {
      // Matching is by substring anywhere in the full URL, so "/api/organisations" also covers any
      // longer path that contains it.
      if (requestUrl.contains(endpoint)) {
        return true
      }
    }
    return false
  }
}
