package app.di5;

import android.content.Context;

import inject.PresenterFactory;
import inject.Preconditions;
import prefs.PreferenceStore;

/**
 * Supplies PreferenceStore from DataModule.provideReviewManager, rejecting null.
 */
public final class ContextConfigProvider implements PresenterFactory<PreferenceStore> {
    public static final PreferenceStore provide(final DataModule dataModule, final Context context) {
        return Preconditions.checkNotNull(dataModule.provideReviewManager(context));
    }
}
