/*
 * Provides a Moshi instance from JsonModule.Companion.getSchedulerProvider, passed through
 * Preconditions.e.
 */
package app.di4;

import com.squareup.moshi.Moshi;

import km.Factory;
import km.Preconditions;

public final class MoshiFactory implements Factory<Moshi> {
  public static Moshi provideMoshi() {
    return Preconditions.e(JsonModule.Companion.getSchedulerProvider());
  }
}
