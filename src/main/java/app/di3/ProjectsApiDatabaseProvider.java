package app.di3;

import android.content.Context;
import com.squareup.moshi.Moshi;
import com.obvedex.projects.database.ProjectsDatabase;
import injection.PresenterFactory;
import injection.ProvisionChecks;
import projects.api.ProjectsApi;

/**
 * Builds the database-backed ProjectsApi. ProjectsApiProvider builds a second ProjectsApi from a
 * Retrofit, so any binding that uses both must keep them apart.
 */
public final class ProjectsApiDatabaseProvider implements PresenterFactory<ProjectsApi> {
    public static ProjectsApi provideProjectsApiFromDatabase(AppModule module, Context appContext, ProjectsDatabase appDatabase, Moshi appMoshi) {
        // Context, database and Moshi are handed to the module unchanged. Only the module's result
        // is checked.
        return ProvisionChecks.checkProvided(module.projectsApiFromDatabase(appContext, appDatabase, appMoshi));
    }
}
