/*
 * Immutable holder for the set of updated config keys, with equality and hashing based only on
 * that set. equals accepts any ConfigUpdate and compares through getUpdatedKeys, so it can match
 * other ConfigUpdate implementations with the same keys.
 */
package app.remoteconfig;

import java.util.Set;

final class AutoValueConfigUpdate extends ConfigUpdate {

  private final Set<String> updatedKeys;

  AutoValueConfigUpdate(Set<String> updatedKeys) {
    // Null is rejected up front so equals, hashCode and toString can use the set without checks.
    if (updatedKeys == null) {
      throw new NullPointerException("Null updatedKeys");
    }
    this.updatedKeys = updatedKeys;
  }

  @Override
  public Set<String> getUpdatedKeys() {
    return updatedKeys;
  }

  @Override
  public String toString() {
    return "ConfigUpdate{"
        + "updatedKeys=" + updatedKeys
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConfigUpdate) {
      ConfigUpdate that = (ConfigUpdate) o;
      return this.updatedKeys.equals(that.getUpdatedKeys());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // One is multiplied by 1000003 and then XORed with the set's hash; for an empty set (hash 0)
    // the result is 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.updatedKeys.hashCode();
    return h$;
  }

}
