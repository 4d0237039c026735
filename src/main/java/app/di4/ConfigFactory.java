/*
 * Provides OrgDateUtils by asking BindingsModule to bind the given CurrentOrgDaysUntilCalculator,
 * then returning that result passed through Preconditions.e.
 */
package app.di4;

import app.dates.CurrentOrgDaysUntilCalculator;
import app.dates.OrgDateUtils;

import km.Factory;
import km.Preconditions;

public final class ConfigFactory implements Factory<OrgDateUtils> {
  public static OrgDateUtils provideConfig(
      BindingsModule module, CurrentOrgDaysUntilCalculator impl) {
    return Preconditions.e(
        module.bindOrgDateUtils(impl));
  }
}
