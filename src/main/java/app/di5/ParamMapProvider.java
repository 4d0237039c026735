/*
 * Returns the string-keyed MutableCache from DataModule.provideCache, passed through
 * Preconditions.checkNotNull, with no caching of its own.
 */
package app.di5;

import app.store.MutableCache;
import inject.PresenterFactory;
import inject.Preconditions;

public final class ParamMapProvider implements PresenterFactory<MutableCache<String, Object>> {
    public static final MutableCache<String, Object> provide(final DataModule dataModule) {
        return Preconditions.checkNotNull(dataModule.provideCache());
    }
}
