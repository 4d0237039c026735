/*
 * Produces a ViewModel by passing project and invoice repositories, a create-invoice use case, org
 * streams, user data, platform helpers and a boolean flag, in that order, to
 * InvoiceMethodFactoryProvider.createFactory.
 */
package app.invoice.method;

import androidx.lifecycle.ViewModel;

import app.projectdetails.CreateInvoiceUseCase;
import app.projects2.InvoiceRepository;
import app.projects2.ProjectRepository;
import app.projects2.UserDataSource;
import app.projects3.OrgStreams;

import internal.PresenterFactory;
import dagger.internal.Preconditions;

import platform.AppNavigator;
import platform.PackageManagerHelper;
import platform.ResourceProvider;

/**
 * Holds no fields; the static method below does all the work.
 */
public final class ViewModelFactory implements PresenterFactory<ViewModel> {

  public static ViewModel provideViewModel(InvoiceMethodFactoryProvider factoryProvider,
      ProjectRepository projectRepository, InvoiceRepository invoiceRepository,
      CreateInvoiceUseCase createInvoiceUseCase, OrgStreams orgStreams,
      UserDataSource userDataSource, ResourceProvider resourceProvider,
      PackageManagerHelper packageManagerHelper, AppNavigator appNavigator,
      boolean flag) {
    // The flag is forwarded as is and is not read here. checkNotNullFromProvides turns a null
    // factory result into an exception rather than a null return.
    return Preconditions.checkNotNullFromProvides(factoryProvider.createFactory(projectRepository,
        invoiceRepository, createInvoiceUseCase, orgStreams, userDataSource, resourceProvider,
        packageManagerHelper, appNavigator, flag));
  }
}
