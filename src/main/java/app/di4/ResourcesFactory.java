/*
 * Provides Android Resources by reading them from AppContextModule and returning them passed
 * through Preconditions.e.
 */
package app.di4;

import android.content.res.Resources;

import km.Factory;
import km.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {
  public static Resources provideResources(AppContextModule module) {
    return Preconditions.e(module.getResources());
  }
}
