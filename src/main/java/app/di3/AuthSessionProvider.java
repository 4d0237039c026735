/*
 * Builds the AuthSession binding by handing the app Moshi to the IdentityModule's
 * authSessionFromJson, then passing the result through ProvisionChecks.checkProvided.
 */
package app.di3;

import auth.lock.AuthSession;
import com.squareup.moshi.Moshi;
import injection.PresenterFactory;
import injection.ProvisionChecks;

public final class AuthSessionProvider implements PresenterFactory<AuthSession> {
    public static AuthSession provideAuthSessionFromJson(IdentityModule module, Moshi appMoshi) {
        return ProvisionChecks.checkProvided(module.authSessionFromJson(appMoshi));
    }
}
