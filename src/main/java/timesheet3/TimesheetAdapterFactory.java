package timesheet3;

import platform.ResourceProvider;

/**
 * Builds the adapter; its only dependency is the ResourceProvider.
 */
public final class TimesheetAdapterFactory {
  /**
   * Create a new {@link TimesheetAdapter} with the given arguments injected.
   */
  public static TimesheetAdapter create(ResourceProvider settings) {
    return new TimesheetAdapter(settings);
  }
}
