package app.di3;

import http.HttpClient;
import injection.PresenterFactory;
import injection.ProvisionChecks;

/**
 * Turns the builder from HttpClientBuilderProvider into the HttpClient that the RestClientProvider
 * binding consumes.
 */
public final class HttpClientProvider implements PresenterFactory<HttpClient> {
    public static HttpClient provideHttpClient(NetworkModule module, HttpClient.Builder builder) {
        // The module builds the client from the given builder. Only the result is checked.
        return ProvisionChecks.checkProvided(module.provideOkHttpClient(builder));
    }
}
