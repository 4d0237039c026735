package app.di5;

import app.projects.repo.ProjectRepository;
import app.projects.repo.ProjectRepositoryImpl;
import inject.PresenterFactory;
import inject.Preconditions;

/**
 * Binds ProjectRepositoryImpl as ProjectRepository through bindProjectRepository; a null result
 * fails the check.
 */
public final class SettingsProvider implements PresenterFactory<ProjectRepository> {
    public static final ProjectRepository provide(final RepositoryBindingModule repositoryBindingModule, final ProjectRepositoryImpl impl) {
        return Preconditions.checkNotNull(repositoryBindingModule.bindProjectRepository(impl));
    }
}
