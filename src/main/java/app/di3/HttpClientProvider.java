package app.di3;

import injection.PresenterFactory;
import injection.ProvisionChecks;
import okhttp3.OkHttpClient;

/**
 * Turns the builder from HttpClientBuilderProvider into the OkHttpClient that the module's
 * provideRetrofit consumes.
 */
public final class HttpClientProvider implements PresenterFactory<OkHttpClient> {
    public static OkHttpClient provideHttpClient(NetworkModule module, OkHttpClient.Builder builder) {
        // The module builds the client from the given builder. Only the result is checked.
        return ProvisionChecks.checkProvided(module.provideOkHttpClient(builder));
    }
}
