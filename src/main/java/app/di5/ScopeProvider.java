package app.di5;

import app.projects.repo.UserRepository;
import app.projects.repo.UserRepositoryImpl;
import inject.PresenterFactory;
import inject.Preconditions;

/**
 * Binds UserRepositoryImpl, wrapped in UserRepositoryWrapper by bindUserRepository, as
 * UserRepository; null fails the check.
 */
public final class ScopeProvider implements PresenterFactory<UserRepository> {
    public static final UserRepository provide(final RepositoryBindingModule repositoryBindingModule, final UserRepositoryImpl impl) {
        return Preconditions.checkNotNull(repositoryBindingModule.bindUserRepository(impl));
    }
}
