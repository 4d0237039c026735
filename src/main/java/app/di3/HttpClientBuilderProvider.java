package app.di3;

import app.mapping.AuthInterceptor;
import injection.PresenterFactory;
import injection.ProvisionChecks;
import okhttp3.OkHttpClient;

/**
 * Provides the OkHttpClient builder. HttpClientProvider takes this builder as its input, so this
 * binding must be available first.
 */
public final class HttpClientBuilderProvider implements PresenterFactory<OkHttpClient.Builder> {
    public static OkHttpClient.Builder provideHttpClientBuilder(NetworkModule module, AuthInterceptor authFactory) {
        // The AuthInterceptor goes to the module's provideOkHttpClientBuilder, and the builder it
        // returns is checked.
        return ProvisionChecks.checkProvided(module.provideOkHttpClientBuilder(authFactory));
    }
}
