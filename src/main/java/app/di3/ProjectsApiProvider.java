package app.di3;

import injection.PresenterFactory;
import injection.ProvisionChecks;
import projects.api.ProjectsApi;
import rest.RestClient;

/**
 * Builds the network-backed ProjectsApi from a RestClient. It stays separate from the
 * database-backed ProjectsApi binding.
 */
public final class ProjectsApiProvider implements PresenterFactory<ProjectsApi> {
    public static ProjectsApi provideProjectsApiFromRestClient(NetworkModule module, RestClient restClient) {
        // The RestClient is handed to the module's createProjectsApi, and the API it returns is
        // checked.
        return ProvisionChecks.checkProvided(module.createProjectsApi(restClient));
    }
}
