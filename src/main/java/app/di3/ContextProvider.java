/*
 * Supplies the Context binding from AppModule's getAppContext, returning it through
 * ProvisionChecks.checkProvided without further changes.
 */
package app.di3;

import android.content.Context;
import injection.PresenterFactory;
import injection.ProvisionChecks;

public final class ContextProvider implements PresenterFactory<Context> {
    public static Context provideContext(AppModule module) {
        return ProvisionChecks.checkProvided(module.getAppContext());
    }
}
