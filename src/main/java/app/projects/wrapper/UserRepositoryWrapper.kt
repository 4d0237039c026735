package app.projects.wrapper

import app.projects.repo.UserRepository

/**
 * The user repository handed to callers: it passes every call on to the wrapped repository.
 */
class UserRepositoryWrapper(private val repository: UserRepository) : UserRepository by repository
