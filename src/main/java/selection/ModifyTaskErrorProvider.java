package selection;

import km.Factory;

public final class ModifyTaskErrorProvider implements Factory<ModifyTaskNotAddedError> {

  /**
   * Builds a new instance on every call; nothing is cached or shared.
   */
  public static ModifyTaskNotAddedError create() {
    return new ModifyTaskNotAddedError();
  }
}
