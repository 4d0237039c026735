/*
 * Static factory that builds a TimeSheetPresenterImpl from its six collaborators, passing them in
 * the order the constructor expects. Because this method is public and that constructor is
 * package-private, callers outside the package obtain the presenter here.
 */
package app.timesheet;

import timesheet.TimeSheetActions;

import platform.AppNavigator;
import platform.ResourceProvider;

import app.projects2.UserDataSource;

import app.projectdetails.InAppReviewStore;
import app.projectdetails.ShouldShowInAppReviewUseCase;


public final class TimeSheetPresenterFactory {

    public static TimeSheetPresenterImpl create(
            TimeSheetActions interactor,
            ResourceProvider resourceManager,
            AppNavigator tracker,
            UserDataSource dataSource,
            ShouldShowInAppReviewUseCase shouldShowInAppReviewUseCase,
            InAppReviewStore inAppReviewStore) {
        return new TimeSheetPresenterImpl(
                interactor,
                resourceManager,
                tracker,
                dataSource,
                shouldShowInAppReviewUseCase,
                inAppReviewStore);
    }
}
