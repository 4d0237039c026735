package app.di3;

import injection.PresenterFactory;
import injection.ProvisionChecks;
import projects.api.ProjectsApi;
import retrofit2.Retrofit;

/**
 * Builds the network-backed ProjectsApi from a Retrofit. It stays separate from the
 * database-backed ProjectsApi binding.
 */
public final class ProjectsApiProvider implements PresenterFactory<ProjectsApi> {
    public static ProjectsApi provideProjectsApiFromRetrofit(NetworkModule module, Retrofit retrofit) {
        // The Retrofit is handed to the module's provideProjectsApi, and the API it returns is
        // checked.
        return ProvisionChecks.checkProvided(module.provideProjectsApi(retrofit));
    }
}
