/*
 * Supplies a SessionLifecycleListener from IdentityModule's provideSessionStore, passing it
 * through ProvisionChecks.checkProvided before it is returned.
 */
package app.di3;

import injection.PresenterFactory;
import injection.ProvisionChecks;
import sessionlifecycle.SessionLifecycleListener;

public final class SessionStoreProvider implements PresenterFactory<SessionLifecycleListener> {
    public static SessionLifecycleListener provideSessionStore(IdentityModule module) {
        return ProvisionChecks.checkProvided(module.provideSessionStore());
    }
}
