/*
 * Loads tzdb zone rules from an app asset for the ThreeTen backport. Opening or reading failures
 * become an IllegalStateException naming the asset, and the stream is closed before the provider
 * is registered.
 */
package assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Opens a named asset, wraps it in a TzdbZoneRulesProvider and registers that provider with
 * ZoneRulesProvider.
 */
final class AssetTextTask extends ZoneRulesInitializer {

    private final Context context;
    private final String assetName;

    AssetTextTask(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void initializeProviders() {
        TzdbZoneRulesProvider result;
        InputStream inputStream = null;
        try {
            // An IOException from opening the asset or from the provider reading the stream is
            // wrapped with the asset name.
            inputStream = context.getAssets().open(assetName);
            result = new TzdbZoneRulesProvider(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // a failed close is ignored
                }
            }
        }
        // Runs only once a provider was built, and sits outside the try, so registration errors
        // are not reported as a missing asset.
        ZoneRulesProvider.registerProvider(result);
    }
}
