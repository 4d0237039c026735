/*
 * Static factory that returns a new not-added error presenter on each call.
 */
package selection;

import internal.PresenterFactory;

public final class ModifyTaskErrorProvider implements PresenterFactory<ModifyTaskNotAddedError> {

  public static ModifyTaskNotAddedError create() {
    return new ModifyTaskNotAddedError();
  }
}
