package com.obvedex.authentication.core.util;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Interceptor to add User-Agent, X-Xero-Version, to the request headers.
 * The {@link AuthContract.SessionTimeoutManager} is called to update the last
 * active time whenever a request is being made.
 */
public final class UserAgentVersionHeaderInterceptor implements Interceptor {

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
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // This runs before the request is sent, so every attempt counts as user activity, even one
    // that later fails or throws IOException.
    sessionTimeoutManager.updateLastActiveTime();
    Request.Builder builder = chain.request().newBuilder();
    builder.removeHeader("User-Agent");
    builder.addHeader("User-Agent", mUserAgent);
    builder.addHeader("X-Xero-Version", mVersionInfo);
    return chain.proceed(builder.build());
  }

}
