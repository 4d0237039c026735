/*
 * Dagger factory with no dependencies; each get() builds a fresh DravoTixNotAddedError.
 */
package app.estimate;

import dagger.internal.Factory;

public final class DravoTixNotAddedErrorFactory implements Factory<DravoTixNotAddedError> {
    @Override
    public DravoTixNotAddedError get() {
        return create();
    }

    public static DravoTixNotAddedError create() {
        return new DravoTixNotAddedError();
    }
}
