/*
 * Supplies the ResourceProvider binding by reading getAppResources from the given AppModule and
 * passing it through ProvisionChecks.checkProvided.
 */
package app.di3;

import injection.PresenterFactory;
import injection.ProvisionChecks;
import platform.ResourceProvider;

public final class AppResourcesProvider implements PresenterFactory<ResourceProvider> {
    public static ResourceProvider provideResourceProvider(AppModule module) {
        return ProvisionChecks.checkProvided(module.getAppResources());
    }
}
