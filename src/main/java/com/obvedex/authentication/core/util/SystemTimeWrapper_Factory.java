/*
 * Supplies SystemTimeWrapper for Dagger injection: create always hands out one shared factory,
 * while get and the static helpers build a new SystemTimeWrapper on every call.
 */
package com.obvedex.authentication.core.util;

import dagger.internal.Factory;

public final class SystemTimeWrapper_Factory implements Factory<SystemTimeWrapper> {
  private static final SystemTimeWrapper_Factory INSTANCE = new SystemTimeWrapper_Factory();

  @Override
  public SystemTimeWrapper get() {
    return provideInstance();
  }

  public static SystemTimeWrapper provideInstance() {
    return new SystemTimeWrapper();
  }

  public static SystemTimeWrapper_Factory create() {
    return INSTANCE;
  }

  public static SystemTimeWrapper newSystemTimeWrapper() {
    return new SystemTimeWrapper();
  }
}
