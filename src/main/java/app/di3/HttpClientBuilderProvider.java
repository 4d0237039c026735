package app.di3;

import app.mapping.AuthInterceptor;
import http.HttpClient;
import injection.PresenterFactory;
import injection.ProvisionChecks;

/**
 * Provides the HttpClient builder. HttpClientProvider takes this builder as its input, so this
 * binding must be available first.
 */
public final class HttpClientBuilderProvider implements PresenterFactory<HttpClient.Builder> {
    public static HttpClient.Builder provideHttpClientBuilder(NetworkModule module, AuthInterceptor authFactory) {
        // The AuthInterceptor goes to the module's newClientBuilder, and the builder it returns is
        // checked.
        return ProvisionChecks.checkProvided(module.newClientBuilder(authFactory));
    }
}
