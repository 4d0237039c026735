/*
 * Builds a TaskDetailPresenterImpl from the nine use cases and helpers it needs. The static create
 * method passes every argument straight to the package-private constructor, so it gives code
 * outside the package a way to build one.
 */
package app.taskdetail;

import app.projectdetails.DeleteTaskUseCase;
import app.projectdetails.InAppReviewStore;
import app.projectdetails.MarkTaskInvoicedUseCase;
import app.projectdetails.MarkTimeEntryInvoicedUseCase;
import app.projectdetails.RefreshTaskData;
import app.projectdetails.ShouldShowInAppReviewUseCase;
import app.projectdetails.TaskInvoiceDetailsUseCase;

import internal.PresenterFactory;

import platform.AppNavigator;

import app.tasks.errors.ErrorHandler;

public final class TaskDetailPresenterFactory implements PresenterFactory<TaskDetailPresenterImpl> {
  public static TaskDetailPresenterImpl create(
      TaskInvoiceDetailsUseCase loadTaskUseCase,
      RefreshTaskData deleteTaskUseCase,
      DeleteTaskUseCase invoiceUseCase,
      MarkTimeEntryInvoicedUseCase markAllTimeUseCase,
      MarkTaskInvoicedUseCase markTaskUseCase,
      AppNavigator analyticsTracker,
      ErrorHandler errorHandler,
      ShouldShowInAppReviewUseCase invoiceFeature,
      InAppReviewStore invoiceNavigator
  ) {
    // Argument types line up with the constructor's positions even where parameter names differ,
    // such as the RefreshTaskData passed as deleteTaskUseCase.
    return new TaskDetailPresenterImpl(
        loadTaskUseCase,
        deleteTaskUseCase,
        invoiceUseCase,
        markAllTimeUseCase,
        markTaskUseCase,
        analyticsTracker,
        errorHandler,
        invoiceFeature,
        invoiceNavigator
    );
  }
}
