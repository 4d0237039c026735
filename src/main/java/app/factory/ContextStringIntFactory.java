/*
 * Dagger factory that builds a ContextStringInt from three providers. It works either through
 * get(), which pulls one value from each provider per call, or through the static newInstance for
 * values already in hand.
 */
package app.factory;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextStringIntFactory implements Factory<ContextStringInt> {
  private final Provider<Context> contextProvider;

  private final Provider<String> stringProvider;

  private final Provider<Integer> intProvider;

  public ContextStringIntFactory(
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<Integer> intProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.intProvider = intProvider;
  }

  /**
   * Static creator mirroring the constructor; the providers are only held, not queried, until
   * get() runs.
   */
  public static ContextStringIntFactory create(
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<Integer> intProvider) {
    return new ContextStringIntFactory(contextProvider, stringProvider, intProvider);
  }

  @Override
  public ContextStringInt get() {
    // intValue() unboxes the provided Integer, so a null from intProvider throws
    // NullPointerException here.
    return newInstance(contextProvider.get(), stringProvider.get(), intProvider.get().intValue());
  }

  public static ContextStringInt newInstance(Context context, String string, int anInt) {
    return new ContextStringInt(context, string, anInt);
  }
}
