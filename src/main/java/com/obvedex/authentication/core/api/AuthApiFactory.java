/*
 * Hands out AuthApi proxies from a Retrofit instance that is rebuilt whenever the host URL
 * changes. The constructor subscribes the factory to the URL provider. getAuthApi builds Retrofit
 * lazily from the provider's current URL on first use. onHostUrlChange replaces it, so later
 * getAuthApi calls hit the new host, while proxies already returned keep pointing at the old one.
 */
package com.obvedex.authentication.core.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.error.retrofit.ErrorHandlingCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class AuthApiFactory implements HostUrlContract.HostUrlListener {

    private Retrofit mRetrofit;
    private ObjectMapper mObjectMapper;
    private OkHttpClient mOkHttpClient;
    private HostUrlContract.HostUrlProvider mUrlProvider;

    public AuthApiFactory(ObjectMapper objectMapper, OkHttpClient client, HostUrlContract.HostUrlProvider urlProvider) {
        mObjectMapper = objectMapper;
        mOkHttpClient = client;
        mUrlProvider = urlProvider;
        // The listener is registered before any Retrofit exists; a change notice that arrives
        // first just builds it early with the new URL.
        mUrlProvider.addHostUrlListener(this);
    }


    /**
     * Every rebuild reuses the same mapper, call adapter and OkHttp client; only the base URL
     * differs between instances.
     */
    private Retrofit getRetrofit(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(JacksonConverterFactory.create(mObjectMapper));
        builder.addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create());
        builder.client(mOkHttpClient);

        return builder.build();
    }

    /**
     * Synchronized with getAuthApi, so a host change cannot swap mRetrofit while a proxy is being
     * created from it.
     */
    private synchronized void initializeRetrofit(String baseUrl) {
        mRetrofit = getRetrofit(baseUrl);
    }

    public synchronized AuthApi getAuthApi() {
        if (mRetrofit == null) {
            initializeRetrofit(mUrlProvider.getHostUrl());
        }
        // Creates a fresh proxy on every call rather than caching one, so each caller gets the
        // Retrofit that is current at that moment.
        return mRetrofit.create(AuthApi.class);
    }

    @Override
    public void onHostUrlChange(String hostUrl) {
        initializeRetrofit(hostUrl);
    }
}
