/*
 * Builds a RestClient from the app Moshi via AppModule's restClientFromJson; RestClientProvider
 * also yields a RestClient, from NetworkModule and an HttpClient.
 */
package app.di3;

import com.squareup.moshi.Moshi;
import injection.PresenterFactory;
import injection.ProvisionChecks;
import rest.RestClient;

public final class RestClientJsonProvider implements PresenterFactory<RestClient> {
    public static RestClient provideRestClientFromJson(AppModule module, Moshi appMoshi) {
        return ProvisionChecks.checkProvided(module.restClientFromJson(appMoshi));
    }
}
