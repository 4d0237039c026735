package com.obvedex.authentication.core.util;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;

import h.k0;
import h.u0;
import h.z0;

import java.io.IOException;

/**
 * Interceptor to add User-Agent, X-Xero-Version, to the request headers.
 * The {@link AuthContract.SessionTimeoutManager} is called to update the last
 * active time whenever a request is being made.
 */
public final class UserAgentVersionHeaderInterceptor implements k0 {

  /**
   * Both header values are read once, when the interceptor is built, and reused for every request.
   * A later change in the source values will not show until a new instance is built.
   */
  private final String mUserAgent;
  private final String mVersionInfo;
  private final AuthContract.SessionTimeoutManager sessionTimeoutManager;

  public UserAgentVersionHeaderInterceptor(Context context, AuthUtility authUtils,
      AuthContract.SessionTimeoutManager sessionTimeoutManager) {
    this.sessionTimeoutManager = sessionTimeoutManager;
    mVersionInfo = authUtils.getVersionInfo(context);
    mUserAgent = authUtils.getUserAgentInfo(context);
  }

  @Override
  public z0 intercept(k0.a_2 chain) throws IOException {
    // This runs before the request is sent, so every attempt counts as user activity, even one
    // that later fails or throws IOException.
    sessionTimeoutManager.updateLastActiveTime();
    u0.a_2 builder = chain.request().f();
    builder.a("User-Agent");
    builder.a("User-Agent", mUserAgent);
    builder.a("X-Xero-Version", mVersionInfo);
    return chain.a(builder.a());
  }

}
