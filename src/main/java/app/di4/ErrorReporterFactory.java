/*
 * Provides a DateRange by taking JsonModule's getSchedulerProvider result and returning it passed
 * through Preconditions.e.
 */
package app.di4;

import app.datetime.DateRange;

import km.Factory;
import km.Preconditions;

public final class ErrorReporterFactory implements Factory<DateRange> {
  public static DateRange provideErrorReporter(JsonModule module) {
    return Preconditions.e(
        module.getSchedulerProvider());
  }
}
