/*
 * Builds a RestClient by passing an HttpClient, the app Moshi and app Resources to NetworkModule's
 * createRestClient, then through ProvisionChecks.checkProvided; RestClientJsonProvider yields
 * another RestClient from AppModule.
 */
package app.di3;

import android.content.res.Resources;
import com.squareup.moshi.Moshi;
import http.HttpClient;
import injection.PresenterFactory;
import injection.ProvisionChecks;
import rest.RestClient;

public final class RestClientProvider implements PresenterFactory<RestClient> {
    public static RestClient provideRestClientFromResources(NetworkModule module, HttpClient client, Moshi appMoshi, Resources appResources) {
        return ProvisionChecks.checkProvided(module.createRestClient(client, appMoshi, appResources));
    }
}
