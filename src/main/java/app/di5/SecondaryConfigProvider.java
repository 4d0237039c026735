/*
 * Supplies a PreferenceStore built by DebugDataModule.provideFakeReviewManager from the Context,
 * passed through Preconditions.checkNotNull before it is returned.
 */
package app.di5;

import android.content.Context;

import inject.PresenterFactory;
import inject.Preconditions;
import prefs.PreferenceStore;

public final class SecondaryConfigProvider implements PresenterFactory<PreferenceStore> {
    public static final PreferenceStore provide(final DebugDataModule debugDataModule, final Context context) {
        return Preconditions.checkNotNull(debugDataModule.provideFakeReviewManager(context));
    }
}
