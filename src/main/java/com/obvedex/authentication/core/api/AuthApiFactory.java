package com.obvedex.authentication.core.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.error.retrofit.g_2;

import h.q0;

import retrofit2.o0;
import retrofit2.v0.a.a_2;

/**
 * Hands out AuthApi instances and rebuilds its client whenever the host URL changes, so later
 * getAuthApi calls use the new host.
 */
public class AuthApiFactory implements HostUrlContract.HostUrlListener {

    private o0 mRetrofit;
    private ObjectMapper mObjectMapper;
    private q0 mOkHttpClient;
    private HostUrlContract.HostUrlProvider mUrlProvider;

    public AuthApiFactory(ObjectMapper objectMapper, q0 client, HostUrlContract.HostUrlProvider urlProvider) {
        mObjectMapper = objectMapper;
        mOkHttpClient = client;
        mUrlProvider = urlProvider;
        // Registers before any client exists, so a host change before first use just builds the
        // client early.
        mUrlProvider.addHostUrlListener(this);
    }


    private o0 getRetrofit(String baseUrl) {
        o0.a_2 builder = new o0.a_2();
        builder.a(baseUrl);
        builder.a(a_2.a(mObjectMapper));
        builder.a(g_2.a());
        builder.a(mOkHttpClient);

        return builder.a();
    }

    private synchronized void initializeRetrofit(String baseUrl) {
        mRetrofit = getRetrofit(baseUrl);
    }

    /**
     * The first call builds the client from the provider's current host. After that, whatever
     * onHostUrlChange last set is reused.
     */
    public synchronized AuthApi getAuthApi() {
        if (mRetrofit == null) {
            initializeRetrofit(mUrlProvider.getHostUrl());
        }
        return mRetrofit.a(AuthApi.class);
    }

    @Override
    public void onHostUrlChange(String hostUrl) {
        initializeRetrofit(hostUrl);
    }
}
