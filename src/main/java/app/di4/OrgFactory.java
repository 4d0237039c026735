/*
 * Provides ProjectRepository by asking BindingsModule to bind the given ProjectRepository2, then
 * returning that result passed through Preconditions.e.
 */
package app.di4;

import app.projects2.ProjectRepository;
import app.projects2.ProjectRepository2;

import km.Factory;
import km.Preconditions;

public final class OrgFactory implements Factory<ProjectRepository> {
  public static ProjectRepository provideOrg(BindingsModule module,
      ProjectRepository2 impl) {
    return Preconditions.e(
        module.bindProjectRepository(impl));
  }
}
