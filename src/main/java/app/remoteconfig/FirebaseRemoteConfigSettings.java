/*
 * Immutable settings for remote config fetching, built only through the nested builder, whose
 * values the private constructor copies. The builder starts with a fetch timeout of 60 and a
 * minimum fetch interval taken from m_2.j. Each setter rejects negative numbers before storing,
 * and returns the builder for chaining.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.internal.m_2;

public class FirebaseRemoteConfigSettings {

  private final long fetchTimeout;

  private final long minimumFetchInterval;

  private FirebaseRemoteConfigSettings(ConfigSettingsBuilder builder) {
    fetchTimeout = builder.fetchTimeout;
    minimumFetchInterval = builder.minimumFetchInterval;
  }

  public static class ConfigSettingsBuilder {

    private long fetchTimeout = 60L;

    private long minimumFetchInterval = m_2.j;

    public ConfigSettingsBuilder setFetchTimeout(long fetchTimeout) {
      // Zero is accepted and only negatives throw; for example, -1 gives "Fetch connection timeout
      // has to be a non-negative number. -1 is an invalid argument".
      if (fetchTimeout < 0) {
        throw new IllegalArgumentException(
            String.format(
                "Fetch connection timeout has to be a non-negative number. "
                    + "%d is an invalid argument",
                fetchTimeout));
      }
      this.fetchTimeout = fetchTimeout;
      return this;
    }

    public ConfigSettingsBuilder setMinimumFetchInterval(long minimumFetchInterval) {
      // The same non-negative rule as the timeout applies, so zero is allowed here too.
      if (minimumFetchInterval < 0) {
        throw new IllegalArgumentException(
            "Minimum interval between fetches has to be a non-negative number. "
                + minimumFetchInterval
                + " is an invalid argument");
      }
      this.minimumFetchInterval = minimumFetchInterval;
      return this;
    }

    /**
     * Each call makes a new settings object from the builder's current values, so the builder can
     * be reused after building.
     */
    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
