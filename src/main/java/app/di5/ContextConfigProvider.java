/*
 * Keeps no state of its own: each call asks the DataModule again with the Context and returns that
 * result unchanged.
 */
package app.di5;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import inject.PresenterFactory;
import inject.Preconditions;

/**
 * Supplies ReviewManager from DataModule.provideReviewManager, rejecting null.
 */
public final class ContextConfigProvider implements PresenterFactory<ReviewManager> {
    public static final ReviewManager provide(final DataModule dataModule, final Context context) {
        return Preconditions.checkNotNull(dataModule.provideReviewManager(context));
    }
}
