package app.estimate;

import km.PresenterFactory;

public final class DravoTixNotAddedErrorFactory implements PresenterFactory<DravoTixNotAddedError> {
    /**
     * Returns a new instance on every call.
     */
    public static DravoTixNotAddedError create() {
        return new DravoTixNotAddedError();
    }
}
