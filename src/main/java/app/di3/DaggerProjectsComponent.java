/*
 * Builds the object graph for the signed-in part of the app and injects the application, its
 * activities, fragments and workers from it. A Builder collects the required modules and creates
 * the component, and its constructor wires one SwitchingProvider per shared binding. Each
 * provider's get() runs the construction code for its numeric id, and the providers wrapped in
 * DoubleCheck keep their first result. All other objects come from private helper methods that
 * build them anew on every call, on top of a few cached roots: the database, the projects API,
 * shared preferences, the org and user repositories and the location repository. Injecting the
 * application installs a DispatchingAndroidInjector whose class map sends each screen to a
 * factory, and those factories call back into the same helpers. View models are reached through a
 * ViewModelProvider.Factory built from a class-to-provider map.
 */
package app.di3;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ListenableWorker;

import app.auth.AnalyticsInitializer;
import app.auth.HasCurrentUser;
import app.auth.LockMethodCheck;
import app.auth.LogoutUseCase;
import app.auth.SessionCleaner;
import app.auth.SetupGate;
import app.auth.UserAuthenticatedCheck;
import app.di.WorkerFactory;
import app.di4.AnalyticsModule;
import app.di4.AppContextModule;
import app.di4.ApplicationModule;
import app.di4.ConfigModule;
import app.di4.DatabaseModule;
import app.di4.JsonModule;
import app.di4.RepositoryModule;
import app.di4.ViewModelModule;
import app.di5.DataModule;
import app.di5.RepositoryBindingModule;
import app.geofence.GeofenceLocalDataSource;
import app.injection.android.AndroidInjectorBinder;
import app.events2.RxEventStream;
import app.helpers.ThemeColorResolver;
import app.location.ExternalIntentLauncher;
import app.projectdetails.InAppReviewStore;
import app.projectdetails.ShouldShowInAppReviewUseCase;
import adapters.OrgSelectionAdapter;
import app.di4.OrgSelectionActivitySubcomponent;
import app.orgs.OrgSelectionPresenterImpl;
import app.orgs.OrgsListErrorConfig;
import app.orgs.UserInfoErrorPresenter;
import app.projectlist.AllProjectsFragmentWiring;
import com.obvedex.projects.ui.abstractions.fragments.RefreshableFragmentAccessor;
import app.projects3.OrgDataUseCase;
import app.projects3.SetCurrentOrgUseCase;
import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity;
import orgs.OrgSelectionRouter;
import app.projectlist.ProjectListPresenter;
import app.projectlist.RefreshErrorMessage;
import app.projects.ProjectFilterStore2;
import app.projects.ReplayCacheImpl;
import app.projects.invoicing.InvoicingService;
import app.projects.invoicing.ProjectInvoicingService;
import app.projects.repo.ProjectRepositoryImpl;
import app.projects2.ProjectRepository2;
import app.projects2.TimeEntryDataSource;
import app.projects2.TimeRepositoryImpl;
import app.projects2.UserDataSource;
import app.projects2.UserRepository2;
import app.projects3.InAppReviewMarker;
import app.projects3.InAppReviewUseCase;
import app.projects3.SuggestedEntriesUseCase;
import app.projects4.ApiProjectDataSource;
import app.projects4.ProjectsApiTimeEntrySource;
import app.rx.AppSchedulers;
import app.timeentry.di.ActivityViewModelProvider;
import app.timeentry.di.AllProjectsFragmentInjectorFactory;
import app.timeentry.di.ProjectViewModelProvider;
import app.timeentry.di.TimeEntryModule;
import app.timeentry.di.TimeSheetFragmentInjectorFactory;
import app.timesheet.TimeSheetPresenterFactory;
import app.timesheets.TimesheetDaysAdapterFactory;
import com.google.android.play.core.review.ReviewManager;
import com.obvedex.beanie.BeanieTracker;
import com.obvedex.projects.presentation.ui.features.timer.TimerFragment;
import com.obvedex.projects.presentation.ui.features.timer.TimerServiceManager;
import com.obvedex.projects.presentation.ui.features.timer.TimerViewModel;
import com.obvedex.projects.ui.feature.mainactivity.allprojects.fragments.AllProjectsFragment;
import com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments.TimeSheetFragment;
import com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments.TimeSheetFragmentSetters;
import timesheet.TimeSheetActions;
import timesheet.TimeSheetViewModel;
import app.projects.repo.GeofenceRepositoryImpl;
import app.mapping.AuthInterceptor;
import app.projects.repo.OrgRepository;
import app.projects.repo.UserRepository;
import app.projects3.OrgPingUseCase;
import app.projects3.OrgSelectedStream;
import app.projects3.OrgStreams;
import app.projects3.SignOutUseCase;
import app.projects3.VersionCheckUseCase;
import app.projects4.LocationRepository;
import app.store.Store;
import app.versioncheck.VersionCheckPresenterImpl;
import app.worker.MapWorkerFactory;
import auth.lock.AuthSession;
import base.BaseViewModelActivity;
import base.BaseViewModelActivity_MembersInjector;
import com.obvedex.projects.ApplicationInjector;
import com.obvedex.projects.ProjectsApplication;
import com.obvedex.projects.database.ProjectsDatabase;
import com.obvedex.projects.presentation.infrastructure.data.GeofenceRegistrationWorker;
import com.obvedex.projects.presentation.infrastructure.data.GeofenceTransitionWorker;
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity;
import com.obvedex.projects.ui.feature.landing.activities.LandingViewModelImpl;
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity;
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckViewModel;
import com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity;
import com.obvedex.projects.ui.feature.version.VersionCheckActivity;
import com.obvedex.projects.ui.feature.version.VersionCheckActivity_MembersInjector;
import com.obvedex.projects.ui.widgets.TimePicker;
import com.obvedex.projects.ui.widgets.TimePicker_MembersInjector;
import com.squareup.moshi.Moshi;

import java.util.Collections;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import platform.AppNavigator;
import platform.ResourceProvider;
import platform.SharedPreferencesService;
import platform.VersionChecker;
import projects.api.ProjectsApi;
import retrofit2.Retrofit;
import sessionlifecycle.SessionLifecycleListener;
import ui.fabmenu.ItemAdapter;
import app.timesheetday.TimesheetDayFragment;
import app.projects3.GeofenceTransitionWriter;
import app.projectdetails.SavedTimeEntriesCounter;
import app.projectdetails.GetTimeEntryDetailsUseCase;
import app.projectdetails.GetTimeEntryUseCase;
import app.projectdetails.MarkTimeInvoicedUseCase;
import timeentry.edit.EditTimeEntryPresenterImpl;
import timeentry.edit.ViewTimeEntryFragment;
import app.timeentry.AddTimeEntryFragment;
import app.timeentry.AddTimeEntryFragmentInjector;
import app.timeentry.AddTimeEntryPresenter;
import app.timeentry.edit.ModifyTimeEntryFragment;
import app.timeentry.edit.ModifyTimeEntryFragmentInjector;
import app.timeentry.edit.ModifyTimeEntryPresenterImpl;
import app.timeentry.state.CopyTimeEntryFragment;
import app.timeentry.state.CopyTimeEntryFragmentBinder;
import app.timeentry.state.CopyTimeEntryPresenterImpl;
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity;
import app.di4.ProjectDetailsActivitySubcomponent;
import app.projects.details.ProjectDetailsPresenter;
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity;
import app.assignstaff.AssignStaffFragment;
import app.assignstaff.AssignStaffViewModel;
import app.projectdetails.GetProjectDetailsUseCase;
import app.projectdetails.ProjectOverviewUseCase;
import com.obvedex.projects.presentation.ui.features.assignstaff.AssignStaffActivity;
import com.obvedex.projects.ui.feature.projectoverview.ProjectErrorPresenter;
import com.obvedex.projects.ui.feature.projectoverview.fragments.AssignedUsersErrorPresenter;
import com.obvedex.projects.ui.feature.projectoverview.fragments.InvoicesErrorFragment;
import com.obvedex.projects.ui.feature.projectoverview.fragments.ProjectOverviewFragment;
import com.obvedex.projects.ui.feature.projectoverview.fragments.ProjectOverviewPresenter;
import com.obvedex.projects.ui.feature.projectoverview.fragments.QuotesErrorHandler;

/**
 * Component of the signed-in graph (ProjectsComponent). Bindings marked singleton in the modules
 * are held once per component through DoubleCheck; every other binding calls its module again on
 * each use. Activities are injected through the DispatchingAndroidInjector set on the
 * application, keyed by their exact class.
 */
public final class DaggerProjectsComponent implements ProjectsComponent {
  /**
   * Required module. context(), resources() and resourceProvider() call into it again on every use
   * rather than keeping a value.
   */
  private final AppContextModule appContextModule;

  /**
   * Required module. It supplies the AuthSession, which authSession() reads again on every call,
   * and the session listener built in case 21.
   */
  private final ConfigModule configModule;

  /**
   * Required module. Most use cases come from it, along with the shared preferences service, the
   * timed cache, the org streams, the app info and the application itself.
   */
  private final ApplicationModule applicationModule;

  /**
   * Required module. Only case 4 uses it, to open the database, and DoubleCheck keeps that one
   * database for the component's life.
   */
  private final DatabaseModule databaseModule;

  /**
   * Required module. It supplies the HTTP client builder and client, the Retrofit instance, the
   * projects API, and the proxy that injectProjectsApplication hands to the application.
   */
  private final NetworkModule networkModule;

  /**
   * Optional in the Builder. build() makes a default instance when none was set.
   */
  private final DataModule dataModule;

  /**
   * This module and the three fields after it are always new instances made by build(), because
   * the Builder has no setters for them.
   */
  private final RepositoryModule repositoryModule;

  private final RepositoryBindingModule repositoryBindingModule;

  private final ViewModelModule viewModelModule;

  private final AnalyticsModule analyticsModule;

  /**
   * Self reference handed to every SwitchingProvider. A provider reads the component's provider
   * fields only when get() runs, not when it is created, so initialize() can assign the fields in
   * any order.
   */
  private final DaggerProjectsComponent projectsComponent = this;

  /**
   * The provider fields below are assigned once in initialize(). Those wrapped in DoubleCheck keep
   * one instance for the component's life, while the bare SwitchingProviders build a new object on
   * every get().
   */
  private Provider<Moshi> provideMoshiProvider;

  private Provider<SharedPreferencesService> provideSharedPreferencesServiceProvider;

  private Provider<Store<String, Object>> provideTimedCacheProvider;

  /**
   * Holds the AppNavigator that case 3 gets from the analytics module. Every analytics tracker
   * setter in this class receives this one cached instance.
   */
  private Provider<AppNavigator> provideAnalyticsTrackerProvider;

  private Provider<ProjectsDatabase> provideDatabaseProvider;

  /**
   * Cached. Case 8 hands the AuthInterceptor to the network module to make this builder, and case
   * 9 turns this same builder into the cached client.
   */
  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ProjectsApi> provideProjectsApiProvider;

  /**
   * Cached. Case 12 builds it from the projects API and the app info, so the first version check
   * also sets up the whole network chain.
   */
  private Provider<VersionChecker> provideVersionCheckerProvider;

  /**
   * Cached listener built in case 21. injectProjectsApplication hands it to the application.
   */
  private Provider<SessionLifecycleListener> provideSessionListenerProvider;

  private Provider<OrgRepository> provideOrgRepositoryProvider;

  private Provider<UserRepository> bindUserRepositoryProvider;

  /**
   * Cached LocationRepository from case 15. Every GeofenceRepositoryImpl created in this class
   * wraps this one instance, so all geofence use cases read the same location data.
   */
  private Provider<LocationRepository> bindServiceProvider;

  /**
   * Not cached: each get() runs logoutUseCase() again. It is read only through the
   * DoubleCheck.lazy wrapper in authInterceptor(), and that Lazy keeps the first value it gets.
   */
  private Provider<LogoutUseCase> provideLogoutUseCaseProvider;

  private Provider<OrgStreams> provideOrgStreamsProvider;

  private Provider<app.projects3.CurrentUserStream> provideCurrentUserStreamProvider;

  /**
   * Unscoped: each get() builds a new landing view model from freshly made use cases.
   */
  private Provider<LandingViewModelImpl> provideLandingViewModelProvider;

  /**
   * Unscoped: each get() runs case 17, which builds a new factory over a freshly built
   * class-to-provider map.
   */
  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private Provider<SessionCheckViewModel> provideSessionCheckViewModelProvider;

  private Provider<AndroidInjector.Factory<VersionCheckActivity>> versionCheckActivitySubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<BaseViewModelActivity>> viewModelActivitySubcomponentFactoryProvider;

  /**
   * Made here rather than taken from the Builder. Case 27 and both activity view model lookups for
   * MainActivity receive this same instance.
   */
  private final TimeEntryModule timeEntryModule = new TimeEntryModule();

  /**
   * Cached BeanieTracker. Case 3 receives it as a Lazy, so building the navigator does not build
   * the tracker up front.
   */
  private Provider<BeanieTracker> provideBeanieTrackerProvider;

  /**
   * Cached ReviewManager, shared by the timer, time sheet, task, time entry and project details
   * screens.
   */
  private Provider<ReviewManager> provideReviewManagerProvider;

  /**
   * Cached. Case 24 always builds a ProjectRepositoryImpl, which is why the quote screen and the
   * modify location view model can cast this value to that class.
   */
  private Provider<app.projects.repo.ProjectRepository> projectRepositoryImplProvider;

  /**
   * Cached replay cache, shared by every project, time entry and inventory data source built in
   * this class.
   */
  private Provider<ReplayCacheImpl> replayCacheImplProvider;

  /**
   * Cached, so every project list presenter gets the same filter store.
   */
  private Provider<ProjectFilterStore2> projectFilterStore2Provider;

  /**
   * Unscoped: each get() runs case 27 and builds a new TimeSheetViewModel.
   */
  private Provider<TimeSheetViewModel> provideTimeEntryViewModelProvider;

  private Provider<TimerViewModel> timerViewModelProvider;

  /**
   * The subcomponent factory providers, ids 29 to 37, are unscoped. Each get() returns a new
   * factory whose only state is this component.
   */
  private Provider<AndroidInjector.Factory<AllProjectsFragment>> allProjectsFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<TimeSheetFragment>> timeSheetFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<TimerFragment>> timerFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<OrgSelectionActivity>> orgSelectionActivitySubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<ModifyTimeEntryActivity>> modifyTimeEntryActivitySubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<AddTimeEntryFragment>> addTimeEntryFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<ModifyTimeEntryFragment>> modifyTimeEntryFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<CopyTimeEntryFragment>> copyTimeEntryFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<TimesheetDayFragment>> timesheetDayFragmentSubcomponentFactoryProvider;

  /**
   * Copies the modules from the Builder, then wires the providers. No provider runs until a caller
   * asks for one, so building the component opens no database or network connection.
   */
  private DaggerProjectsComponent(Builder builder) {
    this.appContextModule = builder.appContextModule;
    this.configModule = builder.configModule;
    this.applicationModule = builder.applicationModule;
    this.databaseModule = builder.databaseModule;
    this.networkModule = builder.networkModule;
    this.dataModule = builder.dataModule;
    this.repositoryModule = builder.repositoryModule;
    this.repositoryBindingModule = builder.repositoryBindingModule;
    this.viewModelModule = builder.viewModelModule;
    this.analyticsModule = builder.analyticsModule;
    initialize();
  }

  /**
   * Entry point: set the five required modules on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module again on every call. checkNotNullFromProvides throws a NullPointerException if
   * the module returns null, and the same holds for every helper in this class that wraps a module
   * call this way.
   */
  private Context context() {
    return Preconditions.checkNotNullFromProvides(appContextModule.provideContext());
  }

  private Resources resources() {
    return Preconditions.checkNotNullFromProvides(appContextModule.getResources());
  }

  private ResourceProvider resourceProvider() {
    return Preconditions.checkNotNullFromProvides(appContextModule.provideResourceProvider());
  }

  /**
   * Read from ConfigModule on every call, so each consumer gets whatever AuthSession the module
   * returns at that moment.
   */
  private AuthSession authSession() {
    return Preconditions.checkNotNullFromProvides(configModule.provideIdentityRepository());
  }

  private ProjectsApplication projectsApplication() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideApplication());
  }

  /**
   * Always false, so every isDemoMode() argument passed in this class is false.
   */
  private boolean isDemoMode() {
    return false;
  }

  /**
   * Each call makes a new interceptor, but only case 8 calls this, and that result is cached. The
   * logout use case and the two streams are passed as Lazy because each of them needs the projects
   * API through the org or user repository. That API needs the HTTP client built with this very
   * interceptor, so building them eagerly would recurse back into case 8 before it returns.
   */
  private AuthInterceptor authInterceptor() {
    return new AuthInterceptor(context(), authSession(), DoubleCheck.lazy(provideLogoutUseCaseProvider),
        DoubleCheck.lazy(provideOrgStreamsProvider), DoubleCheck.lazy(provideCurrentUserStreamProvider));
  }

  /**
   * This check, hasCurrentUser() and lockMethodCheck() are each built from the current AuthSession
   * on every call.
   */
  private UserAuthenticatedCheck userAuthenticatedCheck() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideUserAuthenticatedCheck(authSession()));
  }

  private HasCurrentUser hasCurrentUser() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideHasCurrentUser(authSession()));
  }

  private LockMethodCheck lockMethodCheck() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideLockMethodCheck(authSession()));
  }

  /**
   * Each call wraps the cached VersionChecker in a new use case.
   */
  private VersionCheckUseCase versionCheckUseCase() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideVersionCheckUseCase(provideVersionCheckerProvider.get()));
  }

  /**
   * This and orgSelectedStream() build new objects over the one cached org repository.
   */
  private OrgPingUseCase orgPingUseCase() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideOrgPingUseCase(provideOrgRepositoryProvider.get()));
  }

  private OrgSelectedStream orgSelectedStream() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideOrgSelectedStream(provideOrgRepositoryProvider.get()));
  }

  /**
   * Returns the app.projects3 LogoutUseCase, a different type from the auth LogoutUseCase below.
   * Each caller gets a fresh one built from the timed cache, the org repository, a new database
   * data service and the application. Logout, session cleaning and sign out each receive their own
   * copy.
   */
  private app.projects3.LogoutUseCase clearUserData() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideClearUserData(
        provideTimedCacheProvider.get(), provideOrgRepositoryProvider.get(),
        applicationModule.provideDatabaseDataService(provideDatabaseProvider.get()), projectsApplication()));
  }

  /**
   * Builds the auth logout use case from a new timer manager, the cached timed cache, the
   * navigator, shared preferences and location repository, the current AuthSession and a fresh
   * clearUserData(). The demo flag is always false.
   */
  private LogoutUseCase logoutUseCase() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideLogoutUseCase(
        applicationModule.provideTimerManager(), provideTimedCacheProvider.get(), authSession(),
        provideAnalyticsTrackerProvider.get(), clearUserData(), provideSharedPreferencesServiceProvider.get(),
        bindServiceProvider.get(), isDemoMode()));
  }

  /**
   * Session cleaning uses the same navigator, AuthSession, shared preferences and application as
   * logout, but gets its own clearUserData().
   */
  private SessionCleaner sessionCleaner() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideSessionCleaner(
        provideAnalyticsTrackerProvider.get(), authSession(), clearUserData(),
        provideSharedPreferencesServiceProvider.get(), projectsApplication()));
  }

  private SignOutUseCase signOutUseCase() {
    return Preconditions.checkNotNullFromProvides(applicationModule.provideSignOutUseCase(
        provideAnalyticsTrackerProvider.get(), clearUserData()));
  }

  /**
   * The setup gate combines the authenticated check, the lock method check and the org-selected
   * stream. The analytics initializer receives that gate together with the cached navigator.
   */
  private AnalyticsInitializer analyticsInitializer() {
    SetupGate gate = Preconditions.checkNotNullFromProvides(applicationModule.provideSetupGate(
        userAuthenticatedCheck(), lockMethodCheck(), orgSelectedStream()));
    return Preconditions.checkNotNullFromProvides(applicationModule.provideAnalyticsInitializer(
        gate, provideAnalyticsTrackerProvider.get()));
  }

  /**
   * A new AppSchedulers on every call.
   */
  private AppSchedulers appSchedulers() {
    return new AppSchedulers();
  }

  /**
   * Reads five DAOs from the single cached database. Each call returns a new service, so
   * repositories built by separate calls do not share one.
   */
  private InvoicingService projectInvoicingService() {
    ProjectsDatabase db = provideDatabaseProvider.get();
    return new ProjectInvoicingService(db.getLocationDao(), db.getTimeEntryDao(), db.getUserDao(), db.getCacheDao(),
        db.getTimesheetDao());
  }

  /**
   * Pairs the cached user repository with new schedulers.
   */
  private UserDataSource userDataSource() {
    return new UserRepository2(appSchedulers(), bindUserRepositoryProvider.get());
  }

  /**
   * Wraps the cached project repository and replay cache. Only the schedulers are new on each
   * call.
   */
  private app.projects2.ProjectRepository projectRepository2() {
    return new ProjectRepository2(appSchedulers(), projectRepositoryImplProvider.get(), replayCacheImplProvider.get());
  }

  /**
   * Layers a new TimeRepositoryImpl over an API time entry source and a database time entry
   * repository. Only the shared preferences service, the user repository and the replay cache are
   * shared with other callers.
   */
  private TimeEntryDataSource timeEntryDataSource() {
    ProjectsDatabase db = provideDatabaseProvider.get();
    return new TimeRepositoryImpl(appSchedulers(),
        new app.projects.repo.TimeEntryRepository(new ProjectsApiTimeEntrySource(provideProjectsApiProvider.get()),
            new app.projects4.TimeEntryRepository(db.getTimesheetDao(), projectInvoicingService()),
            provideSharedPreferencesServiceProvider.get()),
        bindUserRepositoryProvider.get(), replayCacheImplProvider.get());
  }

  /**
   * Built once per AllProjectsFragment injection. Its filter store is the cached one, so every
   * list presenter reads and writes the same filters. Its other inputs, such as the project and
   * user data sources, adapter, error message and intent launcher, are new.
   */
  private ProjectListPresenter projectListPresenter() {
    return new ProjectListPresenter(projectRepository2(), userDataSource(), projectFilterStore2Provider.get(),
        appSchedulers(), new ItemAdapter(), new RefreshErrorMessage(), isDemoMode(), resourceProvider(),
        new ExternalIntentLauncher(projectsApplication()), provideAnalyticsTrackerProvider.get());
  }

  /**
   * Maps each view model class to the code that builds it. The four entries taken from fields
   * reuse the component's providers, and raw casts make their types fit. The lambda entries build
   * a new view model on each get(). The size given to newMapBuilder is only the expected count.
   * The putAll calls add the places, billing, invoice and time view models, and a later entry for
   * a class already present would replace the earlier one.
   */
  private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(4)
        .put(LandingViewModelImpl.class, (Provider) provideLandingViewModelProvider)
        .put(SessionCheckViewModel.class, (Provider) provideSessionCheckViewModelProvider)
        .put(TimeSheetViewModel.class, (Provider) provideTimeEntryViewModelProvider)
        .put(TimerViewModel.class, (Provider) timerViewModelProvider)
        .put(ralvirex.RalviRexViewModelImpl.class, (javax.inject.Provider<ViewModel>) () -> ralviRexViewModel())
        .put(com.obvedex.projects.ui.feature.viewestimatedexpense.activities.DravoTixViewModel.class, (javax.inject.Provider<ViewModel>) () -> dravoTixViewModel())
        .put(dravotix.ui.DravoTixViewModel.class, (javax.inject.Provider<ViewModel>) () -> new dravotix.ui.DravoTixViewModel(groupedRalviRexUseCase()))
        .put(expense.picker.RalviRexPickerViewModel.class, (javax.inject.Provider<ViewModel>) () -> new expense.picker.RalviRexPickerViewModel(groupedRalviRexUseCase()))
        .put(app.features.location.SelectExpensesViewModel.class, (javax.inject.Provider<ViewModel>) () -> new app.features.location.SelectExpensesViewModel(new app.projects3.ExpensesUseCase(expenseRepository())))
        .put(AssignStaffViewModel.class, (javax.inject.Provider) (javax.inject.Provider<AssignStaffViewModel>) () -> new AssignStaffViewModel(
            new app.projects3.ProjectWithUsersObserver(projectRepositoryImplProvider.get(), bindUserRepositoryProvider.get())))
        .putAll(placesViewModels())
        .putAll(billingViewModels())
        .putAll(invoiceViewModels())
        .putAll(timeViewModels())
        .build();
  }

  /**
   * Maps each injectable class to a provider of its AndroidInjector.Factory, and
   * DispatchingAndroidInjector looks each instance up here. Many activities share
   * viewModelActivitySubcomponentFactoryProvider, which only sets the view model factory. The
   * lambda entries make a new factory on each lookup, and the whole map is rebuilt on every call
   * of this method.
   */
  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(13)
        .put(LandingActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(VersionCheckActivity.class, (Provider) versionCheckActivitySubcomponentFactoryProvider)
        .put(SessionSetupCheckActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(AllProjectsFragment.class, (Provider) allProjectsFragmentSubcomponentFactoryProvider)
        .put(TimeSheetFragment.class, (Provider) timeSheetFragmentSubcomponentFactoryProvider)
        .put(TimerFragment.class, (Provider) timerFragmentSubcomponentFactoryProvider)
        .put(OrgSelectionActivity.class, (Provider) orgSelectionActivitySubcomponentFactoryProvider)
        .put(ModifyTimeEntryActivity.class, (Provider) modifyTimeEntryActivitySubcomponentFactoryProvider)
        .put(AddTimeEntryFragment.class, (Provider) addTimeEntryFragmentSubcomponentFactoryProvider)
        .put(ModifyTimeEntryFragment.class, (Provider) modifyTimeEntryFragmentSubcomponentFactoryProvider)
        .put(CopyTimeEntryFragment.class, (Provider) copyTimeEntryFragmentSubcomponentFactoryProvider)
        .put(TimesheetDayFragment.class, (Provider) timesheetDayFragmentSubcomponentFactoryProvider)
        .put(ViewTimeEntryFragment.class, (javax.inject.Provider) (javax.inject.Provider<ViewTimeEntryFragmentSubcomponentFactory>) () -> new ViewTimeEntryFragmentSubcomponentFactory(this))
        .put(time.ProjectTimeFragment.class, (javax.inject.Provider) (javax.inject.Provider<ProjectTimeFragmentSubcomponentFactory>) () -> new ProjectTimeFragmentSubcomponentFactory(this))
        .put(app.expense2.AllExpensesFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory(this::injectAllExpensesFragment))
        .put(ralvirex.ProjectRalviRexFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory(this::injectProjectRalviRexFragment))
        .put(com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory(this::injectBelsaDexActivity))
        .put(app.expense.AddExpenseFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory(this::injectAddExpenseFragment))
        .put(belsadex.UpdateExpenseFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory(this::injectUpdateExpenseFragment))
        .put(com.obvedex.projects.ui.feature.viewexpense.activity.ViewExpenseActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(com.obvedex.projects.ui.feature.viewexpense.activity.ViewExpenseFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory(this::injectViewExpenseFragment))
        .put(com.obvedex.projects.ui.feature.viewestimatedexpense.activities.ViewDravoTixActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(com.obvedex.projects.ui.feature.modifyestimatedexpenses.activities.ModifyDravoTixActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(app.dravotix.AddDravoTixFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory((app.estimate.TimeEntryInjector) this::injectAddDravoTixFragment))
        .put(dravotix.edit.EditDravoTixFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory((app.estimate.ProjectTaskInjector) this::injectEditDravoTixFragment))
        .put(com.obvedex.projects.ui.feature.picker.estimatedexpensepicker.DravoTixPickerActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(com.obvedex.projects.ui.feature.picker.trackexpensepicker.TrackExpensePickerActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(com.obvedex.projects.presentation.ui.features.invoices.expensesbyestimated.ExpensesByEstimatedActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(app.features.location.ExpenseSelectionFragment.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> injectorFactory(this::injectExpenseSelectionFragment))
        .put(com.obvedex.projects.ui.feature.modifyproject.activities.ModifyProjectActivity.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(app.projects.add.AddProjectFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(editproject.EditProjectFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(projects.copy.CopyProjectFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(app.ui.common.OptionsDialogFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(com.obvedex.projects.ui.feature.modifytask.activities.ModifyTaskActivity.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(selection.AddTaskFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(taskedit.UpdateTaskFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(checklist.ChecklistBottomPickerFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(app.calendar.ui.DatePickerFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory)
        .put(ProjectDetailsActivity.class, (javax.inject.Provider) (javax.inject.Provider<ProjectDetailsActivitySubcomponentFactory>) () -> new ProjectDetailsActivitySubcomponentFactory(this))
        .put(ProjectOverviewFragment.class, (javax.inject.Provider) (javax.inject.Provider<ProjectOverviewFragmentSubcomponentFactory>) () -> new ProjectOverviewFragmentSubcomponentFactory(this))
        .put(app.tasks.list.TaskListFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<app.tasks.list.TaskListFragment>>) () -> f -> fragment -> {
              // Sets the two base fields first. The color scheme two lines down reads the
              // fragment's theme through requireContext, which throws unless the fragment is
              // attached.
              injectTrackedFragment(this, fragment);
              // The same resource provider also goes to the progress formatter and the list
              // presenter.
              app.tasks.list.TaskListInjector.setStringResolver(fragment, resourceProvider());
              RefreshableFragmentAccessor.setColorScheme(fragment, new ThemeColorResolver(fragment.requireContext().getTheme()));
              app.tasks.list.TaskListInjector.setFragmentPresenter(fragment,
                  app.tasklist.TaskListAdapterFactory.create(new app.helpers.TaskProgressFormatter(resourceProvider())));
              // The invoices use case and the refresh use case each get their own
              // taskDataSource(), and the invoices use case also gets new user and invoice data
              // sources.
              app.tasks.list.TaskListInjector.setTaskListPresenter(fragment, app.tasks.list.TaskListPresenterFactory.create(
                  new app.projectdetails.TaskInvoicesUseCase(userDataSource(), taskDataSource(), invoiceDataSource()),
                  new app.projectdetails.RefreshTasksUseCase(appSchedulers(), taskDataSource()), new ItemAdapter(),
                  new app.tasks.list.ErrorRefreshSnackbar(), resourceProvider()));
            })
        .put(AssignStaffActivity.class, (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(AssignStaffFragment.class, (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<AssignStaffFragment>>) () ->
            arg0 -> fragment -> injectTrackedFragment(this, fragment))
        .putAll(placesInjectorFactories())
        .putAll(billingInjectorFactories())
        .putAll(invoiceInjectorFactories())
        .putAll(timeInjectorFactories())
        .build();
  }

  /**
   * A fresh injector over a freshly built class map. The string-keyed map is empty, so lookup goes
   * by class alone.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Maps the two geofence worker classes to their factories. Each provider builds a new geofence
   * repository over the cached LocationRepository every time its get() runs.
   */
  private MapWorkerFactory mapWorkerFactory() {
    javax.inject.Provider<WorkerFactory> registration =
        () -> new GeofenceRegistrationWorker.Factory(new GeofenceRepositoryImpl(bindServiceProvider.get()));
    javax.inject.Provider<WorkerFactory> transition =
        () -> new GeofenceTransitionWorker.Factory(new GeofenceRepositoryImpl(bindServiceProvider.get()));
    return new MapWorkerFactory(
        MapBuilder.<Class<? extends ListenableWorker>, javax.inject.Provider<WorkerFactory>>newMapBuilder(2)
            .put(GeofenceRegistrationWorker.class, registration)
            .put(GeofenceTransitionWorker.class, transition)
            .build());
  }

  /**
   * Assigns every provider field, and each id matches a case in SwitchingProvider.get(). Ids 0 to
   * 4, 8 to 15 and 21 to 26 are wrapped in DoubleCheck and built once; the rest are built on each
   * get(). Because SwitchingProvider reads fields only inside get(), the order of assignment does
   * not matter as long as all of them finish before the first get(), and the constructor ensures
   * that.
   */
  @SuppressWarnings("unchecked")
  private void initialize() {
    this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(projectsComponent, 0));
    this.provideSharedPreferencesServiceProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferencesService>(projectsComponent, 1));
    this.provideTimedCacheProvider = DoubleCheck.provider(new SwitchingProvider<Store<String, Object>>(projectsComponent, 2));
    this.provideAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AppNavigator>(projectsComponent, 3));
    this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<ProjectsDatabase>(projectsComponent, 4));
    // Ids 5 to 7 stay unscoped. authInterceptor() reads them only through DoubleCheck.lazy, so the
    // interceptor builds each of them at most once.
    this.provideLogoutUseCaseProvider = new SwitchingProvider<>(projectsComponent, 5);
    this.provideOrgStreamsProvider = new SwitchingProvider<>(projectsComponent, 6);
    this.provideCurrentUserStreamProvider = new SwitchingProvider<>(projectsComponent, 7);
    this.provideOkHttpClientBuilderProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient.Builder>(projectsComponent, 8));
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(projectsComponent, 9));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(projectsComponent, 10));
    this.provideProjectsApiProvider = DoubleCheck.provider(new SwitchingProvider<ProjectsApi>(projectsComponent, 11));
    this.provideVersionCheckerProvider = DoubleCheck.provider(new SwitchingProvider<VersionChecker>(projectsComponent, 12));
    this.provideOrgRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OrgRepository>(projectsComponent, 13));
    this.bindUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(projectsComponent, 14));
    this.bindServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(projectsComponent, 15));
    // Ids 16 to 20 are unscoped. The two view models and the view model factory are rebuilt on
    // every get(), as are the two activity subcomponent factories.
    this.provideLandingViewModelProvider = new SwitchingProvider<>(projectsComponent, 16);
    this.provideViewModelFactoryProvider = new SwitchingProvider<>(projectsComponent, 17);
    this.viewModelActivitySubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 18);
    this.provideSessionCheckViewModelProvider = new SwitchingProvider<>(projectsComponent, 19);
    this.versionCheckActivitySubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 20);
    // The session listener, BeanieTracker, ReviewManager, project repository, replay cache and
    // filter store are cached from here on.
    this.provideSessionListenerProvider = DoubleCheck.provider(new SwitchingProvider<SessionLifecycleListener>(projectsComponent, 21));
    this.provideBeanieTrackerProvider = DoubleCheck.provider(new SwitchingProvider<BeanieTracker>(projectsComponent, 22));
    this.provideReviewManagerProvider = DoubleCheck.provider(new SwitchingProvider<ReviewManager>(projectsComponent, 23));
    this.projectRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.projects.repo.ProjectRepository>(projectsComponent, 24));
    this.replayCacheImplProvider = DoubleCheck.provider(new SwitchingProvider<ReplayCacheImpl>(projectsComponent, 25));
    this.projectFilterStore2Provider = DoubleCheck.provider(new SwitchingProvider<ProjectFilterStore2>(projectsComponent, 26));
    this.provideTimeEntryViewModelProvider = new SwitchingProvider<>(projectsComponent, 27);
    this.timerViewModelProvider = new SwitchingProvider<>(projectsComponent, 28);
    this.allProjectsFragmentSubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 29);
    this.timeSheetFragmentSubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 30);
    this.timerFragmentSubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 31);
    this.orgSelectionActivitySubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 32);
    this.modifyTimeEntryActivitySubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 33);
    this.addTimeEntryFragmentSubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 34);
    this.modifyTimeEntryFragmentSubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 35);
    this.copyTimeEntryFragmentSubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 36);
    this.timesheetDayFragmentSubcomponentFactoryProvider = new SwitchingProvider<>(projectsComponent, 37);
  }

  /**
   * Does the same work as injectApplication.
   */
  @Override
  public void inject(ProjectsApplication arg0) {
    injectProjectsApplication(arg0);
  }

  @Override
  public Moshi moshi() {
    return provideMoshiProvider.get();
  }

  @Override
  public void inject(TimePicker timePicker) {
    // Only the external listener field is set, and it receives the resource provider.
    TimePicker_MembersInjector.injectExternalListener(timePicker, resourceProvider());
  }

  @Override
  public void injectApplication(ProjectsApplication application) {
    injectProjectsApplication(application);
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public ProjectsApi projectsApi() {
    return provideProjectsApiProvider.get();
  }

  /**
   * Installs the DispatchingAndroidInjector that the application uses for every screen, then the
   * worker factory, the cached session listener and the network proxy. Calling it again builds a
   * new injector and worker factory over the same cached roots.
   */
  private ProjectsApplication injectProjectsApplication(ProjectsApplication instance) {
    AndroidInjectorBinder.setAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    ApplicationInjector.setWorkerFactory(instance, mapWorkerFactory());
    ApplicationInjector.setSessionComponent(instance, provideSessionListenerProvider.get());
    ApplicationInjector.setProxy(instance, networkModule.provideProxy());
    return instance;
  }

  /**
   * Collects the modules for build(). Each setter rejects null with a NullPointerException and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private AppContextModule appContextModule;

    private ConfigModule configModule;

    private ApplicationModule applicationModule;

    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private DataModule dataModule;

    private RepositoryModule repositoryModule;

    private RepositoryBindingModule repositoryBindingModule;

    private ViewModelModule viewModelModule;

    private AnalyticsModule analyticsModule;

    /**
     * Only reachable through DaggerProjectsComponent.builder().
     */
    private Builder() {
    }

    public Builder appContextModule(AppContextModule appContextModule) {
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * Fails with an IllegalStateException naming the module if any of the five required modules
     * was not set. DataModule falls back to a new instance, and the remaining four modules are
     * always new because they have no setters.
     */
    public ProjectsComponent build() {
      Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      this.repositoryModule = new RepositoryModule();
      this.repositoryBindingModule = new RepositoryBindingModule();
      this.viewModelModule = new ViewModelModule();
      this.analyticsModule = new AnalyticsModule();
      return new DaggerProjectsComponent(this);
    }
  }

  /**
   * Shared by every activity that needs only the view model factory. The injector it creates
   * ignores which activity it was made for.
   */
  private static final class ViewModelActivitySubcomponentFactory implements AndroidInjector.Factory<BaseViewModelActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private ViewModelActivitySubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<BaseViewModelActivity> create(BaseViewModelActivity arg0) {
      // Rejects a null activity. The instance is otherwise unused, because the injector takes its
      // target in inject().
      Preconditions.checkNotNull(arg0);
      return new ViewModelActivitySubcomponentImpl(projectsComponent);
    }
  }

  private static final class ViewModelActivitySubcomponentImpl implements AndroidInjector<BaseViewModelActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private ViewModelActivitySubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(BaseViewModelActivity arg0) {
      // Each activity gets its own factory from provider 17, built over a fresh class map.
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(arg0,
          projectsComponent.provideViewModelFactoryProvider.get());
    }
  }

  private static final class VersionCheckActivitySubcomponentFactory implements AndroidInjector.Factory<VersionCheckActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private VersionCheckActivitySubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<VersionCheckActivity> create(VersionCheckActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new VersionCheckActivitySubcomponentImpl(projectsComponent);
    }
  }

  private static final class VersionCheckActivitySubcomponentImpl implements AndroidInjector<VersionCheckActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private VersionCheckActivitySubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(VersionCheckActivity arg0) {
      // Each injection builds a new presenter with a new ItemAdapter. Only the version checker is
      // shared.
      VersionCheckActivity_MembersInjector.injectPresenter(arg0,
          new VersionCheckPresenterImpl(new ItemAdapter(), projectsComponent.provideVersionCheckerProvider.get()));
    }
  }

  private static final class AllProjectsFragmentSubcomponentFactory implements AndroidInjector.Factory<AllProjectsFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private AllProjectsFragmentSubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<AllProjectsFragment> create(AllProjectsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AllProjectsFragmentSubcomponentImpl(projectsComponent);
    }
  }

  private static final class AllProjectsFragmentSubcomponentImpl implements AllProjectsFragmentInjectorFactory {
    private final DaggerProjectsComponent projectsComponent;

    private AllProjectsFragmentSubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(AllProjectsFragment arg0) {
      // Sets the base fields first, then the list presenter and the resource provider through the
      // wiring helpers as named, then the color scheme. The color scheme needs the fragment
      // attached so that requireContext succeeds.
      injectTrackedFragment(projectsComponent, arg0);
      AllProjectsFragmentWiring.injectNavigator(arg0, projectsComponent.projectListPresenter());
      AllProjectsFragmentWiring.injectPresenter(arg0, projectsComponent.resourceProvider());
      RefreshableFragmentAccessor.setColorScheme(arg0, new ThemeColorResolver(arg0.requireContext().getTheme()));
    }
  }

  private static final class TimeSheetFragmentSubcomponentFactory implements AndroidInjector.Factory<TimeSheetFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private TimeSheetFragmentSubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<TimeSheetFragment> create(TimeSheetFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Passes the fragment on because the injector needs its host activity.
      return new TimeSheetFragmentSubcomponentImpl(projectsComponent, arg0);
    }
  }

  /**
   * The time sheet's actions are the view model of its MainActivity, so every fragment of one
   * activity shares them.
   */
  private static final class TimeSheetFragmentSubcomponentImpl implements TimeSheetFragmentInjectorFactory {
    private final DaggerProjectsComponent projectsComponent;

    private final MainActivity mainActivity;

    private TimeSheetFragmentSubcomponentImpl(DaggerProjectsComponent projectsComponent, TimeSheetFragment fragment) {
      this.projectsComponent = projectsComponent;
      // Resolves the host when the injector is created. requireActivity throws if the fragment is
      // not attached, and the cast throws a ClassCastException unless the host is a MainActivity.
      this.mainActivity = (MainActivity) fragment.requireActivity();
    }

    @Override
    public void inject(TimeSheetFragment arg0) {
      DaggerProjectsComponent c = projectsComponent;
      // Looks the actions up through MainActivity, so the presenter drives that activity's view
      // model. The factory passed here is a new one, separate from the factory set on the fragment
      // on the next line.
      TimeSheetActions actions = ActivityViewModelProvider.provideMainViewModel(c.timeEntryModule,
          c.provideViewModelFactoryProvider.get(), mainActivity);
      arg0.setViewModelFactory(c.provideViewModelFactoryProvider.get());
      arg0.setAnalyticsTracker(c.provideAnalyticsTrackerProvider.get());
      TimeSheetFragmentSetters.setReviewHelper(arg0, c.provideReviewManagerProvider.get());
      // The days adapter uses the fragment's child fragment manager, and its colors come from the
      // host activity's theme.
      TimeSheetFragmentSetters.setTimeListAdapter(arg0,
          TimesheetDaysAdapterFactory.create(arg0.getChildFragmentManager(), new ThemeColorResolver(mainActivity.getTheme())));
      // The presenter gets the activity's actions, the cached navigator, a new user data source,
      // and the review rule and store, both built over shared preferences with the demo flag off.
      TimeSheetFragmentSetters.setPresenter(arg0, TimeSheetPresenterFactory.create(actions, c.resourceProvider(),
          c.provideAnalyticsTrackerProvider.get(), c.userDataSource(),
          new ShouldShowInAppReviewUseCase(c.isDemoMode(), c.provideSharedPreferencesServiceProvider.get()),
          new InAppReviewStore(c.provideSharedPreferencesServiceProvider.get())));
    }
  }

  private static final class TimerFragmentSubcomponentFactory implements AndroidInjector.Factory<TimerFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private TimerFragmentSubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<TimerFragment> create(TimerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TimerFragmentSubcomponentImpl(projectsComponent);
    }
  }

  private static final class TimerFragmentSubcomponentImpl implements AndroidInjector<TimerFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private TimerFragmentSubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(TimerFragment arg0) {
      // Only three setters run here. The timer's logic lives in TimerViewModel, which the factory
      // builds in case 28.
      arg0.setViewModelFactory(projectsComponent.provideViewModelFactoryProvider.get());
      arg0.setReviewManager(projectsComponent.provideReviewManagerProvider.get());
      arg0.setBeanieAnalytics(projectsComponent.provideBeanieTrackerProvider.get());
    }
  }

  private static final class OrgSelectionActivitySubcomponentFactory implements AndroidInjector.Factory<OrgSelectionActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private OrgSelectionActivitySubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<OrgSelectionActivity> create(OrgSelectionActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OrgSelectionActivitySubcomponentImpl(projectsComponent);
    }
  }

  /**
   * The org list's adapter reports taps to the presenter of the same screen.
   */
  private static final class OrgSelectionActivitySubcomponentImpl implements OrgSelectionActivitySubcomponent {
    private final DaggerProjectsComponent projectsComponent;

    private OrgSelectionActivitySubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(OrgSelectionActivity arg0) {
      DaggerProjectsComponent c = projectsComponent;
      // Changing the current org goes through the org repository, a new database data service, the
      // timed cache, the replay cache and a new current user stream. The presenter also receives a
      // fresh logout use case and its own error configurations.
      OrgSelectionPresenterImpl presenter = new OrgSelectionPresenterImpl(
          new SetCurrentOrgUseCase(c.provideOrgRepositoryProvider.get(),
              c.applicationModule.provideDatabaseDataService(c.provideDatabaseProvider.get()),
              c.provideTimedCacheProvider.get(), c.replayCacheImplProvider.get(),
              c.repositoryModule.provideCurrentUserStream(c.bindUserRepositoryProvider.get())),
          new OrgDataUseCase(c.provideOrgRepositoryProvider.get()), c.logoutUseCase(),
          new ExternalIntentLauncher(c.projectsApplication()), c.resourceProvider(), new ItemAdapter(),
          c.provideAnalyticsTrackerProvider.get(), new OrgsListErrorConfig(), new UserInfoErrorPresenter());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(arg0, c.provideViewModelFactoryProvider.get());
      arg0.setPresenter(presenter);
      // Must be the same instance passed to setPresenter on the line above.
      arg0.setAdapter(new OrgSelectionAdapter(presenter));
      arg0.setRouter(new OrgSelectionRouter());
      // The screen also gets the resource provider and the cached navigator. The router is new on
      // each injection.
      arg0.setResources(c.resourceProvider());
      arg0.setAnalyticsTracker(c.provideAnalyticsTrackerProvider.get());
    }
  }

  /**
   * Counter over shared preferences with the demo flag off. The add and copy time entry presenters
   * each get a new one.
   */
  private SavedTimeEntriesCounter savedTimeEntriesCounter() {
    return new SavedTimeEntriesCounter(isDemoMode(), provideSharedPreferencesServiceProvider.get());
  }

  /**
   * Sets the two fields every tracked fragment needs, and most fragment injectors call it first.
   * Each call gets a new view model factory from provider 17 but the cached navigator.
   */
  private static void injectTrackedFragment(DaggerProjectsComponent c, base.BaseTrackedFragment fragment) {
    fragment.setViewModelFactory(c.provideViewModelFactoryProvider.get());
    fragment.setAnalyticsTracker(c.provideAnalyticsTrackerProvider.get());
  }

  private static final class ModifyTimeEntryActivitySubcomponentFactory implements AndroidInjector.Factory<ModifyTimeEntryActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private ModifyTimeEntryActivitySubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<ModifyTimeEntryActivity> create(ModifyTimeEntryActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifyTimeEntryActivitySubcomponentImpl(projectsComponent);
    }
  }

  private static final class ModifyTimeEntryActivitySubcomponentImpl implements AndroidInjector<ModifyTimeEntryActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private ModifyTimeEntryActivitySubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(ModifyTimeEntryActivity arg0) {
      // The activity only hosts the time entry fragments, which are injected on their own.
    }
  }

  /**
   * Only reached through placesInjectorFactories, which creates a new instance on each lookup.
   */
  private static final class SettingsActivitySubcomponentFactory implements AndroidInjector.Factory<com.obvedex.projects.ui.feature.settings.activities.SettingsActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private SettingsActivitySubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<com.obvedex.projects.ui.feature.settings.activities.SettingsActivity> create(com.obvedex.projects.ui.feature.settings.activities.SettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SettingsActivitySubcomponentImpl(projectsComponent);
    }
  }

  private static final class SettingsActivitySubcomponentImpl implements AndroidInjector<com.obvedex.projects.ui.feature.settings.activities.SettingsActivity> {
    private final DaggerProjectsComponent projectsComponent;

    private SettingsActivitySubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(com.obvedex.projects.ui.feature.settings.activities.SettingsActivity arg0) {
      // Sets only the auth provider, which is read from the application module on each injection.
      com.obvedex.projects.ui.abstractions.activities.BaseActivity_MembersInjector.injectAuthProvider(arg0, projectsComponent.applicationModule.provideAuthProvider());
    }
  }

  private static final class AddTimeEntryFragmentSubcomponentFactory implements AndroidInjector.Factory<AddTimeEntryFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private AddTimeEntryFragmentSubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<AddTimeEntryFragment> create(AddTimeEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddTimeEntryFragmentSubcomponentImpl(projectsComponent);
    }
  }

  private static final class AddTimeEntryFragmentSubcomponentImpl implements AndroidInjector<AddTimeEntryFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private AddTimeEntryFragmentSubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(AddTimeEntryFragment arg0) {
      DaggerProjectsComponent c = projectsComponent;
      // Sets the base fields, then builds a presenter over new project, user and time entry data
      // sources, a new error presenter and a saved entries counter.
      injectTrackedFragment(c, arg0);
      AddTimeEntryFragmentInjector.injectPresenter(arg0, new AddTimeEntryPresenter(c.projectRepository2(),
          c.userDataSource(), c.resourceProvider(), new ItemAdapter(), c.timeEntryDataSource(),
          c.provideAnalyticsTrackerProvider.get(), new errors.ErrorPresenter(), c.savedTimeEntriesCounter()));
    }
  }

  private static final class ModifyTimeEntryFragmentSubcomponentFactory implements AndroidInjector.Factory<ModifyTimeEntryFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private ModifyTimeEntryFragmentSubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<ModifyTimeEntryFragment> create(ModifyTimeEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ModifyTimeEntryFragmentSubcomponentImpl(projectsComponent);
    }
  }

  private static final class ModifyTimeEntryFragmentSubcomponentImpl implements AndroidInjector<ModifyTimeEntryFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private ModifyTimeEntryFragmentSubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(ModifyTimeEntryFragment arg0) {
      DaggerProjectsComponent c = projectsComponent;
      injectTrackedFragment(c, arg0);
      // The resource provider goes both to the user settings field and to the presenter.
      ModifyTimeEntryFragmentInjector.injectUserSettings(arg0, c.resourceProvider());
      ModifyTimeEntryFragmentInjector.injectPresenter(arg0, new ModifyTimeEntryPresenterImpl(c.timeEntryDataSource(),
          c.provideAnalyticsTrackerProvider.get(), new errors.ErrorPresenter(), c.resourceProvider()));
    }
  }

  private static final class CopyTimeEntryFragmentSubcomponentFactory implements AndroidInjector.Factory<CopyTimeEntryFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private CopyTimeEntryFragmentSubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<CopyTimeEntryFragment> create(CopyTimeEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CopyTimeEntryFragmentSubcomponentImpl(projectsComponent);
    }
  }

  private static final class CopyTimeEntryFragmentSubcomponentImpl implements AndroidInjector<CopyTimeEntryFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private CopyTimeEntryFragmentSubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(CopyTimeEntryFragment arg0) {
      DaggerProjectsComponent c = projectsComponent;
      // Sets the base fields, then builds a presenter over its own time entry and user data
      // sources. It gets the same kind of saved entries counter as the add form.
      injectTrackedFragment(c, arg0);
      CopyTimeEntryFragmentBinder.setStringProvider(arg0, c.resourceProvider());
      CopyTimeEntryFragmentBinder.setPresenter(arg0, new CopyTimeEntryPresenterImpl(c.timeEntryDataSource(),
          c.userDataSource(), c.provideAnalyticsTrackerProvider.get(), new errors.ErrorPresenter(),
          c.resourceProvider(), c.savedTimeEntriesCounter()));
    }
  }

  private static final class TimesheetDayFragmentSubcomponentFactory implements AndroidInjector.Factory<TimesheetDayFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private TimesheetDayFragmentSubcomponentFactory(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public AndroidInjector<TimesheetDayFragment> create(TimesheetDayFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TimesheetDayFragmentSubcomponentImpl(projectsComponent);
    }
  }

  /**
   * A day page shares the time sheet's actions, the view model of its MainActivity.
   */
  private static final class TimesheetDayFragmentSubcomponentImpl implements AndroidInjector<TimesheetDayFragment> {
    private final DaggerProjectsComponent projectsComponent;

    private TimesheetDayFragmentSubcomponentImpl(DaggerProjectsComponent projectsComponent) {
      this.projectsComponent = projectsComponent;
    }

    @Override
    public void inject(TimesheetDayFragment arg0) {
      DaggerProjectsComponent c = projectsComponent;
      // requireActivity needs the page attached, and the cast needs a MainActivity host; otherwise
      // injection throws.
      injectTrackedFragment(c, arg0);
      arg0.setTimeSheetActions(ActivityViewModelProvider.provideMainViewModel(c.timeEntryModule,
          c.provideViewModelFactoryProvider.get(), (MainActivity) arg0.requireActivity()));
      arg0.setResourceProvider(c.resourceProvider());
      // The transition writer wraps a new geofence repository over the cached LocationRepository.
      arg0.setTransitionWriter(new GeofenceTransitionWriter(new GeofenceRepositoryImpl(c.bindServiceProvider.get())));
    }
  }

  /**
   * The projects part's screens: the project form and its add, edit and copy fragments, the
   * project, task and user pickers, and the task screens.
   */
  private AndroidInjector.Factory<Object> projectsPartFactory() {
    // The factory ignores the instance it is asked for. One injector, injectProjectsPart, serves
    // every class mapped to it and chooses its work by runtime type.
    return instance -> this::injectProjectsPart;
  }

  /**
   * Pairs the API contact source with the local contacts table, read from the project DAO. Each
   * call builds a new pair.
   */
  private app.projects.ContactRepository contactRepository() {
    return new app.projects.ContactRepositoryImpl(new contacts.ContactRepository(provideProjectsApiProvider.get()),
        new contacts.ContactLocalDataSource(provideDatabaseProvider.get().getProjectDao()));
  }

  /**
   * Dispatches on the target's runtime type. Bottom sheets return early with only a view model
   * factory and an injector. Tracked fragments and view model activities get their base fields and
   * then fall through to the branches below. Those branches are tried in order, so a class
   * matching two of them takes the first, and a target matching none keeps only the base fields.
   */
  private void injectProjectsPart(Object target) {
    if (target instanceof checklist.BaseBottomSheetFragment) {
      ((checklist.BaseBottomSheetFragment) target).setViewModelFactory(provideViewModelFactoryProvider.get());
      ((checklist.BaseBottomSheetFragment) target).setAndroidInjector(dispatchingAndroidInjectorOfObject());
      return;
    }
    if (target instanceof base.BaseTrackedFragment) injectTrackedFragment(this, (base.BaseTrackedFragment) target);
    if (target instanceof BaseViewModelActivity) {
      BaseViewModelActivity_MembersInjector.injectViewModelFactory((BaseViewModelActivity) target, provideViewModelFactoryProvider.get());
    }
    // These four objects are built before the type checks for every target, including targets that
    // never use them.
    app.projects3.OrgStreams orgStreams = new app.projects3.OrgStreams(provideOrgRepositoryProvider.get());
    // The days calculator reads the current org from the same OrgStreams that the copy form
    // receives.
    app.dates.OrgDateUtils orgDates = new app.dates.CurrentOrgDaysUntilCalculator(orgStreams, resourceProvider());
    app.projectdetails.GetSortedContactsUseCase contacts = new app.projectdetails.GetSortedContactsUseCase(contactRepository(), appSchedulers());
    app.projectdetails.RefreshContactsUseCase refreshContacts = new app.projectdetails.RefreshContactsUseCase(contactRepository(), appSchedulers());
    // Both activities are cast to AbstractModifyActivity. If they are view model activities, their
    // view model factory was already set above.
    if (target instanceof com.obvedex.projects.ui.feature.modifyproject.activities.ModifyProjectActivity
        || target instanceof com.obvedex.projects.ui.feature.modifytask.activities.ModifyTaskActivity) {
      com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity a = (com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity) target;
      com.obvedex.projects.ui.abstractions.activities.ModifyActivityFieldSetters.setActionHandler(a, resourceProvider());
      com.obvedex.projects.ui.abstractions.activities.ModifyActivityFieldSetters.setDataLoader(a, appSchedulers());
    } else if (target instanceof app.projects.add.AddProjectFragment) {
      ((app.projects.add.AddProjectFragment) target).presenter3 = new app.projects.add.AddProjectPresenterImpl(resourceProvider(),
          contacts, refreshContacts, projectRepository2(), provideAnalyticsTrackerProvider.get(), orgDates,
          provideSharedPreferencesServiceProvider.get());
    } else if (target instanceof editproject.EditProjectFragment) {
      editproject.EditProjectFragmentInjector.injectPresenter((editproject.EditProjectFragment) target, new editproject.EditProjectPresenterImpl(
          resourceProvider(), contacts, refreshContacts, projectRepository2(), provideAnalyticsTrackerProvider.get(), orgDates,
          provideSharedPreferencesServiceProvider.get()));
    } else if (target instanceof projects.copy.CopyProjectFragment) {
      // GetProjectDetailsUseCase2 needs an expense repository, which is built here from the API
      // and the cached database.
      ProjectsDatabase db = provideDatabaseProvider.get();
      app.projects.repo.ExpenseRepository expenses = new app.projects.repo.ExpenseRepositoryImpl(
          new app.projects4.ProjectExpenseService(provideProjectsApiProvider.get()),
          new app.projects4.ExpenseRepository(db.getUserDao(), db.getTimeEntryDao(), projectInvoicingService()));
      projects.copy.CopyProjectFragmentWiring.injectPresenter((projects.copy.CopyProjectFragment) target, new projects.copy.CopyProjectPresenter(
          resourceProvider(), contacts, refreshContacts, projectRepository2(), orgDates, provideAnalyticsTrackerProvider.get(),
          provideSharedPreferencesServiceProvider.get(), orgStreams, new app.projectdetails.GetProjectDetailsUseCase2(
              projectRepositoryImplProvider.get(), expenses, taskDataSource(), appSchedulers())));
    } else if (target instanceof app.task.state.BaseModifyTaskFragment) {
      // The add and update task forms share one path, in injectTaskForm.
      injectTaskForm((app.task.state.BaseModifyTaskFragment<?>) target);
    } else if (target instanceof com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity) {
      ((com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity) target).setProjectRepository(projectRepository2());
    } else if (target instanceof com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity) {
      ((com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity) target).setTaskRepository(
          new app.projects2.TaskRepository2(appSchedulers(), taskDataSource()));
    } else if (target instanceof com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity) {
      com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity a = (com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity) target;
      // The user list presenter gets a new adapter, user data source and error handler on each
      // injection.
      a.setPresenter(new app.task.state2.UserListPresenterImpl(new ItemAdapter(), userDataSource(), new app.error.ErrorSnackbarHandler()));
      a.setAppResources(resourceProvider());
    } else if (target instanceof com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity) {
      ((com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity) target).setPresenter(app.taskdetail.TaskDetailPresenterFactory.create(
          new app.projectdetails.TaskInvoiceDetailsUseCase(appSchedulers(), timeEntryRepository(), projectRepositoryImplProvider.get(),
              bindUserRepositoryProvider.get(), taskDataSource(), invoiceDataSource()),
          new app.projectdetails.RefreshTaskData(appSchedulers(), timeEntryRepository(), projectRepositoryImplProvider.get(), taskDataSource()),
          new app.projectdetails.DeleteTaskUseCase(appSchedulers(), taskDataSource()),
          new app.projectdetails.MarkTimeEntryInvoicedUseCase(timeEntryRepository()),
          new app.projectdetails.MarkTaskInvoicedUseCase(taskDataSource()), provideAnalyticsTrackerProvider.get(),
          app.tasks.errors.TaskErrorPresenterFactory.create(),
          new ShouldShowInAppReviewUseCase(isDemoMode(), provideSharedPreferencesServiceProvider.get()),
          new InAppReviewStore(provideSharedPreferencesServiceProvider.get())));
      ((com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity) target).setReviewManager(provideReviewManagerProvider.get());
    }
  }

  /** The add and edit task forms: their presenter, the inventory list, and the host that shows their progress. */
  private void injectTaskForm(app.task.state.BaseModifyTaskFragment<?> form) {
    // One task repository and one inventory source serve whichever presenter is built below.
    app.projects2.TaskRepository tasks = new app.projects2.TaskRepository2(appSchedulers(), taskDataSource());
    app.projects2.InventoryRepository inventory = new app.projects2.InventoryDataSource(appSchedulers(),
        new app.projects.InventoryRepository(
            new inventory.cache.InventoryRepository(provideProjectsApiProvider.get(), provideTimedCacheProvider.get()),
            new inventory.cache.InventoryCache(provideTimedCacheProvider.get())), replayCacheImplProvider.get());
    app.task.state.ModifyTaskPresenter presenter;
    // Anything that is not an AddTaskFragment is cast to UpdateTaskFragment, so any other subclass
    // of BaseModifyTaskFragment would fail here with a ClassCastException.
    if (form instanceof selection.AddTaskFragment) {
      // Only the add form reads and saves the task charge type, through two use cases over shared
      // preferences.
      selection.AddTaskPresenter add = selection.ModifyTaskPresenterProvider.create(resourceProvider(), tasks, inventory,
          new app.projectdetails.GetTaskChargeTypeUseCase(provideSharedPreferencesServiceProvider.get(), appSchedulers()),
          new app.projectdetails.SaveTaskChargeTypeUseCase(provideSharedPreferencesServiceProvider.get(), appSchedulers()),
          new ItemAdapter(), selection.ModifyTaskErrorProvider.create(), provideAnalyticsTrackerProvider.get());
      app.task.state.ModifyTaskFieldInjector.injectPresenter((selection.AddTaskFragment) form, add);
      presenter = add;
    } else {
      taskedit.UpdateTaskFragment update = (taskedit.UpdateTaskFragment) form;
      // Only the edit form receives an org summary store, built from a new OrgStreams.
      taskedit.TaskFragmentInjector.injectSummaryStore(update, new app.projects3.OrgStreams(provideOrgRepositoryProvider.get()));
      // The edit presenter receives two separate ItemAdapters, where the add presenter gets one.
      taskedit.EditTaskPresenter edit = taskedit.EditTaskPresenterFactory.create(resourceProvider(), tasks, inventory,
          new ItemAdapter(), new ItemAdapter(), selection.ModifyTaskErrorProvider.create(), provideAnalyticsTrackerProvider.get());
      app.task.state.ModifyTaskFieldInjector.injectPresenter(update, edit);
      presenter = edit;
    }
    // The inventory adapter reports to the presenter chosen above, so each form drives its own
    // presenter.
    app.task.state.ModifyTaskFieldInjector.injectInventoryAdapter(form,
        new com.obvedex.projects.ui.views.inventory.InventoryProductAdapter<>(presenter));
    // The form must be attached and its host activity must implement ModifyTaskListener; otherwise
    // requireActivity or the cast throws.
    app.task.state.ModifyTaskFieldInjector.injectListener(form, (app.lifecycle.ModifyTaskListener) form.requireActivity());
  }

  /**
   * Every call builds a new repository chain over the cached API, database and shared preferences.
   * ViewTaskActivity's presenter calls this three times and so gets three separate repositories.
   */
  private app.projects.repo.TimeEntryRepository timeEntryRepository() {
    ProjectsDatabase db = provideDatabaseProvider.get();
    return new app.projects.repo.TimeEntryRepository(new ProjectsApiTimeEntrySource(provideProjectsApiProvider.get()),
        new app.projects4.TimeEntryRepository(db.getTimesheetDao(), projectInvoicingService()),
        provideSharedPreferencesServiceProvider.get());
  }

  private app.projects.TaskDataSource taskDataSource() {
    ProjectsDatabase db = provideDatabaseProvider.get();
    // Pairs the API task source with a database task repository that has its own InvoicingService.
    return new app.projects.TaskRepository(new projects.TaskRepository(provideProjectsApiProvider.get()),
        new app.projects4.TaskRepository(db.getCacheDao(), db.getTimesheetDao(), projectInvoicingService()));
  }

  /** A project's credit notes, fetched from the projects API into the database (the overview and the invoice screen). */
  private app.projects.CreditNoteDataSource creditNoteDataSource() {
    // New on each call. The store reads the task DAO through a new InvoicingService.
    return new app.projects.CreditNoteRepository(new projects.creditnotes.CreditNotesRepository(provideProjectsApiProvider.get()),
        new projects.creditnotes.CreditNotesStore(provideDatabaseProvider.get().getTaskDao(), projectInvoicingService()));
  }

  private app.projects.InvoiceDataSource invoiceDataSource() {
    ProjectsDatabase db = provideDatabaseProvider.get();
    // One InvoicingService is shared by the invoice, time entry, task and expense stores inside
    // this manager. Separate calls get separate services.
    InvoicingService invoicing = projectInvoicingService();
    return new app.projects.InvoiceManagerImpl(new project.billing.ProjectInvoiceService(provideProjectsApiProvider.get()),
        new project.billing.InvoiceRepository(db.getSettingsDao(), invoicing),
        new app.projects4.TimeEntryRepository(db.getTimesheetDao(), invoicing),
        new app.projects4.TaskRepository(db.getCacheDao(), db.getTimesheetDao(), invoicing),
        new app.projects4.ExpenseRepository(db.getUserDao(), db.getTimeEntryDao(), invoicing),
        new app.projects4.ProjectRepository(db.getLocationDao(), db.getSyncDao(), db.getSettingsDao(), db.getCacheDao(),
            db.getUserDao(), db.getTimesheetDao(), db.getClientDao()));
  }

  /**
   * The project overview: the project's financial summary, invoices with credit notes, quotes and
   * assigned users, refreshed from the projects API into the database.
   */
  private ProjectOverviewPresenter projectOverviewPresenter() {
    // Credit notes, quotes and features are built once and handed to both use cases. The invoice
    // data source is built twice, once for each.
    ProjectsDatabase db = provideDatabaseProvider.get();
    ProjectsApi api = provideProjectsApiProvider.get();
    InvoicingService invoicing = projectInvoicingService();
    app.projects.CreditNoteDataSource creditNotes = creditNoteDataSource();
    app.projects.QuoteDataSource quotes = new app.projects.QuoteRepositoryImpl(new projects.quotes.QuoteRepository(api),
        new project.billing.QuoteRepository(db.getGeofenceDao(), invoicing));
    // The features repository pairs a toggle store, kept in shared preferences with Moshi, with an
    // API-backed repository.
    app.projects.repo.FeaturesRepositoryImpl features = new app.projects.repo.FeaturesRepositoryImpl(
        new app.projects4.FeatureToggleStore(provideSharedPreferencesServiceProvider.get(), provideMoshiProvider.get()),
        new app.projects4.FeaturesRepository(api));
    return new ProjectOverviewPresenter(new ProjectErrorPresenter(), new InvoicesErrorFragment(), new QuotesErrorHandler(),
        new AssignedUsersErrorPresenter(),
        new ProjectOverviewUseCase(bindUserRepositoryProvider.get(), creditNotes, projectRepositoryImplProvider.get(),
            invoiceDataSource(), quotes, new app.projects.repo.RepositoryHolder(new app.projects4.ProjectsRepository(api),
                new app.projects4.AssignedUserRepository(db.getClientDao())), features, appSchedulers()),
        new GetProjectDetailsUseCase(appSchedulers(), projectRepositoryImplProvider.get(), bindUserRepositoryProvider.get(),
            invoiceDataSource(), creditNotes, quotes, features, taskDataSource()),
        resourceProvider());
  }

  private static final class ProjectDetailsActivitySubcomponentFactory implements AndroidInjector.Factory<ProjectDetailsActivity> {
    private final DaggerProjectsComponent c;

    private ProjectDetailsActivitySubcomponentFactory(DaggerProjectsComponent c) {
      this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ProjectDetailsActivitySubcomponent create(ProjectDetailsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // The returned subcomponent is a lambda that ignores arg0 and sets up whichever activity it
      // is given. The error presenter receives the project details load error message before the
      // cast.
      return activity -> {
        activity.setPresenter(new ProjectDetailsPresenter(c.projectRepository2(), c.userDataSource(), new ItemAdapter(),
            (app.errors2.ErrorPresenter) new errors.ErrorPresenter().withMessage(com.obvedex.projects.R.string.project_details_load_error), c.resourceProvider(), c.provideAnalyticsTrackerProvider.get(),
            c.provideSharedPreferencesServiceProvider.get(),
            new ShouldShowInAppReviewUseCase(c.isDemoMode(), c.provideSharedPreferencesServiceProvider.get()),
            new InAppReviewStore(c.provideSharedPreferencesServiceProvider.get())));
        // Resources and the cached ReviewManager are set after the presenter on every injection.
        activity.setAppResources(c.resourceProvider());
        activity.setReviewManager(c.provideReviewManagerProvider.get());
      };
    }
  }

  private static final class ProjectOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory<ProjectOverviewFragment> {
    private final DaggerProjectsComponent c;

    private ProjectOverviewFragmentSubcomponentFactory(DaggerProjectsComponent c) {
      this.c = c;
    }

    @Override
    public AndroidInjector<ProjectOverviewFragment> create(ProjectOverviewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return fragment -> {
        injectTrackedFragment(c, fragment);
        // Each injection gets a new overview presenter and its whole repository chain.
        fragment.setPresenter(c.projectOverviewPresenter());
        fragment.setAppResources(c.resourceProvider());
        // The theme comes from requireContext, so the fragment must be attached when it is
        // injected.
        fragment.setThemeUtils(new ThemeColorResolver(fragment.requireContext().getTheme()));
      };
    }
  }

  private static final class ViewTimeEntryFragmentSubcomponentFactory implements AndroidInjector.Factory<ViewTimeEntryFragment> {
    private final DaggerProjectsComponent c;

    private ViewTimeEntryFragmentSubcomponentFactory(DaggerProjectsComponent c) {
      this.c = c;
    }

    @Override
    public AndroidInjector<ViewTimeEntryFragment> create(ViewTimeEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return fragment -> {
        injectTrackedFragment(c, fragment);
        fragment.setReviewManager(c.provideReviewManagerProvider.get());
        // The details, get and mark-invoiced use cases each get their own timeEntryRepository().
        fragment.setPresenter(new EditTimeEntryPresenterImpl(
            new GetTimeEntryDetailsUseCase(c.timeEntryRepository(), c.bindUserRepositoryProvider.get(),
                c.invoiceDataSource(), c.taskDataSource(), c.projectRepositoryImplProvider.get(), c.appSchedulers()),
            new GetTimeEntryUseCase(c.timeEntryRepository(), c.appSchedulers()),
            new MarkTimeInvoicedUseCase(c.timeEntryRepository()), c.provideAnalyticsTrackerProvider.get(),
            new errors.ErrorPresenter(), c.resourceProvider(), new ItemAdapter(),
            new ShouldShowInAppReviewUseCase(c.isDemoMode(), c.provideSharedPreferencesServiceProvider.get()),
            new InAppReviewStore(c.provideSharedPreferencesServiceProvider.get())));
      };
    }
  }

  private app.projects.repo.GeofenceRepositoryImpl geofenceRepository() {
    // A new wrapper around the cached LocationRepository on every call.
    return new GeofenceRepositoryImpl(bindServiceProvider.get());
  }

  /** The billing screens' quote data: the projects API, kept in the database. */
  private app.projects.QuoteDataSource billingQuotes() {
    // New on each call. ViewQuoteActivity calls it twice and gets two repositories.
    return new app.projects.QuoteRepositoryImpl(new projects.quotes.QuoteRepository(provideProjectsApiProvider.get()),
        new project.billing.QuoteRepository(provideDatabaseProvider.get().getGeofenceDao(), projectInvoicingService()));
  }

  private app.projects.repo.ExpenseRepository billingExpenses() {
    // Reads the cached database provider twice and gets the same database both times.
    return new app.projects.repo.ExpenseRepositoryImpl(new app.projects4.ProjectExpenseService(provideProjectsApiProvider.get()),
        new app.projects4.ExpenseRepository(provideDatabaseProvider.get().getUserDao(), provideDatabaseProvider.get().getTimeEntryDao(),
            projectInvoicingService()));
  }

  /**
   * Common setup of the form activities: the view model factory, an action handler from the
   * resource provider, and a data loader from new schedulers.
   */
  private void injectModifyActivity(com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity activity) {
    BaseViewModelActivity_MembersInjector.injectViewModelFactory(activity, provideViewModelFactoryProvider.get());
    com.obvedex.projects.ui.abstractions.activities.ModifyActivityFieldSetters.setActionHandler(activity, resourceProvider());
    com.obvedex.projects.ui.abstractions.activities.ModifyActivityFieldSetters.setDataLoader(activity, appSchedulers());
  }

  /** The billing screens' view models: the amount quote and the tasks and expenses quote. */
  private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> billingViewModels() {
    // Both quote view models get new quote use cases over billingQuotes(). Only the tasks and
    // expenses one also reads the task and expense data.
    return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(2)
        .put(app.quote.QuoteViewModel.class, () -> new app.quote.QuoteViewModel(
            new app.projectdetails.GetProjectSummaryUseCase(projectRepositoryImplProvider.get(), appSchedulers()),
            new app.projectdetails.CreateQuoteUseCase(billingQuotes(), appSchedulers()), provideAnalyticsTrackerProvider.get()))
        .put(com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.TasksExpensesQuoteViewModel.class,
            () -> new com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.TasksExpensesQuoteViewModel(
                new app.projectdetails.GetTaskAndEstimatedExpensesToQuoteUseCase(taskDataSource(), billingExpenses(), appSchedulers()),
                new app.projectdetails.CreateQuoteUseCase2(billingQuotes(), appSchedulers()),
                provideAnalyticsTrackerProvider.get(), resourceProvider()))
        .build();
  }

  /** The invoice creation forms' view models (deposit or project amount, tasks and expenses, their rows) and the grouping picker's. */
  private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> invoiceViewModels() {
    // One InvoiceViewModelFactory is captured by the lambdas below. Every view model built from
    // this map shares it, and the next map build gets a new one.
    app.invoice.timetasks.InvoiceViewModelFactory factory = new app.invoice.timetasks.InvoiceViewModelFactory();
    return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(8)
        .put(app.invoice.method.DepositAmountInvoiceViewModel.class, () -> app.invoice.method.ViewModelFactory.provideViewModel(
            new app.invoice.method.InvoiceMethodFactoryProvider(), projectRepository2(),
            new app.projects2.InvoiceRepository2(appSchedulers(), invoiceDataSource()),
            new app.projectdetails.CreateInvoiceUseCase(invoiceDataSource()),
            new app.projects3.OrgStreams(provideOrgRepositoryProvider.get()), userDataSource(), resourceProvider(),
            new ExternalIntentLauncher(projectsApplication()), provideAnalyticsTrackerProvider.get(), isDemoMode()))
        .put(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceViewModelImpl.class,
            () -> factory.createTasksExpensesInvoiceViewModel(
                new app.projectdetails.ProjectDetailsUseCase(provideSharedPreferencesServiceProvider.get(), provideMoshiProvider.get(),
                    projectRepositoryImplProvider.get(), taskDataSource(), timeEntryRepository(), billingExpenses(),
                    invoiceDataSource(), appSchedulers()),
                new app.projectdetails.LineItemDetailsStore(provideSharedPreferencesServiceProvider.get(), provideMoshiProvider.get()),
                new app.projectdetails.SaveGroupKeyUseCase(provideSharedPreferencesServiceProvider.get(), provideMoshiProvider.get()),
                new app.projects2.InvoiceRepository2(appSchedulers(), invoiceDataSource()),
                new app.projects3.OrgStreams(provideOrgRepositoryProvider.get()), userDataSource(), resourceProvider(),
                new ExternalIntentLauncher(projectsApplication()), provideAnalyticsTrackerProvider.get(), isDemoMode()))
        .put(app.invoice.timetasks.LineItemDetailsPickerViewModel.class, () -> factory.createLineItemViewModel(resourceProvider()))
        .put(picker.LineItemDetailsViewModel.class, () -> new picker.LineItemDetailsViewModel(resourceProvider()))
        .put(app.invoice.timetasks.TimePeriodSelectorViewModel.class, () -> factory.createTimePeriodSelectorViewModel(resourceProvider()))
        .put(app.invoice.timetasks.EstimateTypeItemViewModel.class, () -> factory.createSummaryViewModel(resourceProvider()))
        .put(app.features.choice.GroupingPickerViewModel.class, () -> new app.features.choice.GroupingPickerViewModel(resourceProvider()))
        .put(app.di2.InvoiceMethodPickerViewModel.class, () -> app.di2.ViewModelProviderModule.provideViewModel(
            new app.di2.InvoiceMethodPickerViewModelFactory(),
            new app.projectdetails.CanInvoiceUseCase(projectRepositoryImplProvider.get(), taskDataSource(), billingExpenses()),
            provideAnalyticsTrackerProvider.get()))
        .build();
  }

  /** The invoice method picker, the invoice creation screen, its two forms (given the screen as their navigator) and the grouping picker. */
  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> invoiceInjectorFactories() {
    // The invoice methods fragment goes through injectProjectsPart like the project screens.
    javax.inject.Provider<AndroidInjector.Factory<?>> part = (javax.inject.Provider) (javax.inject.Provider<AndroidInjector.Factory<Object>>) this::projectsPartFactory;
    // A raw cast lets the shared view model activity provider fit this map's value type.
    javax.inject.Provider<AndroidInjector.Factory<?>> viewModelActivity = (Provider) viewModelActivitySubcomponentFactoryProvider;
    return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
        .put(app.di2.InvoiceMethodsFragment.class, part)
        .put(com.obvedex.projects.ui.feature.invoices.create.CreateInvoiceActivity.class,
            () -> (AndroidInjector.Factory<com.obvedex.projects.ui.feature.invoices.create.CreateInvoiceActivity>) f -> activity -> {
              // Runs the form setup first, then gives the presenter field the cached navigator.
              injectModifyActivity(activity);
              app.di2.CreateInvoiceInjector.injectPresenter(activity, provideAnalyticsTrackerProvider.get());
            })
        .put(app.invoice.method.InvoiceMethodFragment.class,
            () -> (AndroidInjector.Factory<app.invoice.method.InvoiceMethodFragment>) f -> (app.di2.TimeEntrySubcomponentFactory) fragment -> {
              // Sets the base fields before the cast to ItemListener.
              injectTrackedFragment(this, fragment);
              // The host activity is cast to ItemListener, so a fragment hosted by any other
              // activity fails here.
              ui.binding.ViewModelBinder.bindState(fragment, (app.di2.ItemListener) fragment.requireActivity());
            })
        .put(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceFragment.class,
            () -> (AndroidInjector.Factory<com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceFragment>) f ->
                (app.di2.TaskAndExpensesSubcomponentFactory) fragment -> {
              injectTrackedFragment(this, fragment);
              fragment.setAppResources(resourceProvider());
              // Same host cast as the method form. The tasks and expenses form also gets the
              // resource provider first.
              ui.binding.ViewModelBinder.bindState(fragment, (app.di2.ItemListener) fragment.requireActivity());
            })
        .put(com.obvedex.projects.presentation.ui.features.invoices.groupingpicker.GroupingPickerActivity.class, viewModelActivity)
        .put(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsPickerActivity.class, viewModelActivity)
        .put(app.features.choice.GroupingPickerFragment.class,
            () -> (AndroidInjector.Factory<base.BaseTrackedFragment>) f -> fragment -> injectTrackedFragment(this, fragment))
        .build();
  }

  /** The billing screens: the create quote screen, its two forms and the display option picker. */
  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> billingInjectorFactories() {
    // Reusable providers: modify runs injectModifyActivity, tracked sets only the two base fields,
    // and activity is the shared view model activity factory.
    javax.inject.Provider<AndroidInjector.Factory<?>> modify =
        () -> (AndroidInjector.Factory<com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity>) f -> this::injectModifyActivity;
    javax.inject.Provider<AndroidInjector.Factory<?>> tracked =
        () -> (AndroidInjector.Factory<base.BaseTrackedFragment>) f -> fragment -> injectTrackedFragment(this, fragment);
    javax.inject.Provider<AndroidInjector.Factory<?>> activity = (Provider) viewModelActivitySubcomponentFactoryProvider;
    return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
        .put(com.obvedex.projects.ui.feature.invoices.InvoiceActivity.class, activity)
        .put(app.invoice.detail.InvoiceViewFragment.class, () -> (AndroidInjector.Factory<app.invoice.detail.InvoiceViewFragment>) f -> fragment -> {
          injectTrackedFragment(this, fragment);
          // One OrgStreams feeds both the presenter and its days calculator, so both see the same
          // current org.
          app.projects3.OrgStreams orgStreams = new app.projects3.OrgStreams(provideOrgRepositoryProvider.get());
          fragment.setAppResources(resourceProvider());
          // The presenter also gets a user profile loader built from the current AuthSession and
          // the cached user repository.
          fragment.setPresenter(new app.invoice.detail.InvoiceDetailPresenter(userDataSource(),
              new app.auth.UserProfileLoader(authSession(), bindUserRepositoryProvider.get()), orgStreams,
              new app.dates.CurrentOrgDaysUntilCalculator(orgStreams, resourceProvider()),
              new app.projects2.InvoiceRepository2(appSchedulers(), invoiceDataSource()),
              creditNoteDataSource(),
              resourceProvider(), new ExternalIntentLauncher(projectsApplication()), provideAnalyticsTrackerProvider.get(), appSchedulers(), isDemoMode()));
        })
        .put(com.obvedex.projects.ui.feature.quotes.create.CreateQuoteActivity.class, modify)
        .put(com.obvedex.projects.ui.feature.quotes.view.ViewQuoteActivity.class,
            () -> (AndroidInjector.Factory<com.obvedex.projects.ui.feature.quotes.view.ViewQuoteActivity>) f -> quoteView -> {
              BaseViewModelActivity_MembersInjector.injectViewModelFactory(quoteView, provideViewModelFactoryProvider.get());
              // The cast holds because the cached project repository always comes from case 24,
              // which builds a ProjectRepositoryImpl.
              quoteView.setGetProjectWithQuote(new app.projectdetails.GetProjectWithQuote(
                  (ProjectRepositoryImpl) projectRepositoryImplProvider.get(), billingQuotes(), appSchedulers()));
              // The refresh use case gets its own quote repository, separate from the one inside
              // GetProjectWithQuote.
              quoteView.setRefreshQuoteUseCase(new app.projectdetails.RefreshQuoteUseCase(billingQuotes(), appSchedulers()));
            })
        .put(app.quote.CreateAmountQuoteFragment.class, tracked)
        .put(com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.CreateTasksExpensesQuoteFragment.class, tracked)
        .put(com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.DisplayOptionPickerActivity.class, activity)
        .build();
  }

  /** The view models of the places screens: account, locations, location add/edit and search. */
  private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> placesViewModels() {
    // Every provider builds new use cases. Each geofenceRepository() call is a new wrapper over
    // the one cached LocationRepository.
    return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(6)
        .put(app.account.AccountViewModel.class, () -> new app.account.AccountViewModel(logoutUseCase(),
            new app.projects3.ProjectDetailsUseCase(provideOrgRepositoryProvider.get(), bindUserRepositoryProvider.get(), geofenceRepository()),
            authSession(), applicationModule.provideAppInfo(provideSharedPreferencesServiceProvider.get()), resourceProvider()))
        .put(location.LocationsViewModel.class, () -> new location.LocationsViewModel(
            new app.projects3.GeofenceListUseCase(geofenceRepository()), new app.projects3.GeofenceUseCase(geofenceRepository())))
        .put(app.projects.location.ProjectLocationListViewModel.class, () -> new app.projects.location.ProjectLocationListViewModel(
            new app.projects3.ProjectGeofencesUseCase(geofenceRepository())))
        .put(com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel.class,
            () -> new com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.LocationDetailsViewModel(
                new app.projects3.GeofenceListUseCase(geofenceRepository()), new SuggestedEntriesUseCase(geofenceRepository()),
                new app.projects3.GeofenceUseCase(geofenceRepository()), new app.projects3.RemoveGeofenceUseCase(geofenceRepository()),
                new GeofenceTransitionWriter(geofenceRepository()), resourceProvider()))
        .put(com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel.class,
            () -> new com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationViewModel(
                new app.projects3.ProjectUseCase(projectRepositoryImplProvider.get()),
                new app.projects3.GeofenceEditUseCase(geofenceRepository(), (ProjectRepositoryImpl) projectRepositoryImplProvider.get()),
                new app.projects3.GeofenceListUseCase(geofenceRepository()), resourceProvider(), provideAnalyticsTrackerProvider.get(),
                new app.projects3.LocationSearchFetcher(locationService()), locationService()))
        .put(app.location.ui.LocationSearchViewModel.class, () -> new app.location.ui.LocationSearchViewModel(
            new app.projects3.LocationSearchFetcher(locationService()), locationService()))
        .build();
  }

  private platform.LocationService locationService() {
    // A new location service over the app context on each call. The modify location and search
    // view models each take two.
    return new app.location.PlacesLocationService(context());
  }

  /** The places screens: their activities take the view model factory, their fragments as below. */
  private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> timeViewModels() {
    // Two time view models: the task time entries list, built through its own factory, and the
    // suggested time entries.
    return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(2)
        .put(tasktime.ui.TaskTimeEntriesViewModel.class, () -> tasktime.ui.ViewModelFactory.provideViewModel(
            new tasktime.ui.TimeEntryPickerViewModelFactory(),
            new app.projectdetails.GetTimeEntriesForTaskUseCase(taskDataSource(), timeEntryRepository(), appSchedulers()),
            resourceProvider()))
        .put(com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel.class,
            () -> new com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesViewModel(
                new SuggestedEntriesUseCase(geofenceRepository()), new GeofenceTransitionWriter(geofenceRepository())))
        .build();
  }

  /** The time part's pickers and suggested time entries. */
  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> timeInjectorFactories() {
    // The time entry and time period pickers get their setup here, and the suggested time screens
    // are also covered.
    return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(4)
        .put(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.timeentrypicker.TimeEntryPickerActivity.class,
            () -> (AndroidInjector.Factory<com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.timeentrypicker.TimeEntryPickerActivity>) f -> picker -> {
              // The picker gets the shared view model factory, and its presenter receives new
              // schedulers.
              BaseViewModelActivity_MembersInjector.injectViewModelFactory(picker, provideViewModelFactoryProvider.get());
              tasktime.ui.TimeEntryPickerInjector.injectPresenter(picker, appSchedulers());
            })
        .put(com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.period.TimePeriodPickerActivity.class,
            () -> (AndroidInjector.Factory<com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.period.TimePeriodPickerActivity>) f -> picker ->
              // The period list's view model navigates through the picker itself.
              BaseViewModelActivity_MembersInjector.injectViewModelFactory(picker, new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                  // Ignores modelClass and builds a new period view model on every call, giving it
                  // the picker itself. Any class the activity asks for gets this object.
                  return (T) new feature.periods.TimePeriodViewModelFactory().create(picker,
                      new app.projectdetails.GetTasksWithTimeEntries(timeEntryRepository(), taskDataSource(), appSchedulers()),
                      resourceProvider());
                }
              }))
        .put(com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesActivity.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) (Provider) viewModelActivitySubcomponentFactoryProvider)
        .put(com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesFragment.class,
            (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> (AndroidInjector.Factory<com.obvedex.projects.presentation.ui.features.suggestedtime.SuggestedTimeEntriesFragment>) f -> fragment -> {
              // The fragment gets the base fields and the resource provider.
              injectTrackedFragment(this, fragment);
              fragment.setAppResources(resourceProvider());
            })
        .build();
  }

  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> placesInjectorFactories() {
    // Activities here need only the view model factory, and most fragments need only the base
    // fields.
    javax.inject.Provider<AndroidInjector.Factory<?>> activity = (Provider) viewModelActivitySubcomponentFactoryProvider;
    // Each get() makes a new factory that only sets the two base fields.
    javax.inject.Provider<AndroidInjector.Factory<?>> tracked =
        () -> (AndroidInjector.Factory<base.BaseTrackedFragment>) f -> fragment -> injectTrackedFragment(this, fragment);
    return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(16)
        .put(com.obvedex.projects.presentation.ui.features.account.AccountActivity.class, activity)
        .put(com.obvedex.projects.presentation.ui.features.location.LocationsActivity.class, activity)
        .put(com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationActivity.class, activity)
        .put(com.obvedex.projects.presentation.ui.features.location.locationsearch.LocationSearchActivity.class, activity)
        .put(com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.ProjectLocationDetailsActivity.class, activity)
        .put(com.obvedex.projects.ui.feature.modifycontact.activities.ModifyContactActivity.class, activity)
        .put(com.obvedex.projects.ui.feature.onboarding.activity.OnboardingActivity.class, activity)
        .put(com.obvedex.projects.ui.feature.settings.activities.SettingsActivity.class,
            (javax.inject.Provider<AndroidInjector.Factory<?>>) () -> new SettingsActivitySubcomponentFactory(this))
        .put(location.LocationsFragment.class, tracked)
        .put(app.projects.location.ProjectLocationListFragment.class, tracked)
        .put(com.obvedex.projects.presentation.ui.features.location.modifylocation.AddLocationFragment.class, tracked)
        .put(app.account.AccountFragment.class, () -> (AndroidInjector.Factory<app.account.AccountFragment>) f -> fragment ->
            fragment.setViewModelFactory(provideViewModelFactoryProvider.get()))
        .put(com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.ProjectLocationDetailsFragment.class,
            () -> (AndroidInjector.Factory<com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.ProjectLocationDetailsFragment>) f -> fragment -> {
              // The details fragment gets the base fields and the resource provider.
              injectTrackedFragment(this, fragment);
              fragment.setAppResources(resourceProvider());
            })
        .put(app.profile.AddContactFragment.class, () -> (AndroidInjector.Factory<app.profile.AddContactFragment>) f -> fragment -> {
              injectTrackedFragment(this, fragment);
              // Builds the same contact repository pair as contactRepository(), inline, and wraps
              // it in a create-contact use case.
              app.profile.ProjectFieldInjector.injectView(fragment, new app.profile.AddContactPresenter(
                  new app.projectdetails.CreateContactUseCase(new app.projects.ContactRepositoryImpl(
                      new contacts.ContactRepository(provideProjectsApiProvider.get()),
                      new contacts.ContactLocalDataSource(provideDatabaseProvider.get().getProjectDao())), appSchedulers()),
                  new com.obvedex.projects.ui.feature.modifycontact.addcontact.error.AddContactErrorPresenter(), resourceProvider(),
                  provideAnalyticsTrackerProvider.get()));
            })
        .put(onboarding.SuggestedTimeEntryIntroFragment.class, () -> (AndroidInjector.Factory<onboarding.SuggestedTimeEntryIntroFragment>) f -> fragment -> {
              injectTrackedFragment(this, fragment);
              // The onboarding presenter reads and writes shared preferences only.
              fragment.setPresenter(new onboarding.LocationOnboardingPresenterImpl(provideSharedPreferencesServiceProvider.get()));
            })
        .build();
  }

  // Expenses: the expenses and estimated expenses tabs of the project details, and the add and
  // edit expense screen with its two forms.
  private app.projects.repo.ExpenseRepository expenseRepository() {
    // New on each call. Callers that want one repository for several use cases keep it in a local,
    // as the methods below do.
    ProjectsDatabase db = provideDatabaseProvider.get();
    return new app.projects.repo.ExpenseRepositoryImpl(new app.projects4.ProjectExpenseService(provideProjectsApiProvider.get()),
        new app.projects4.ExpenseRepository(db.getUserDao(), db.getTimeEntryDao(), projectInvoicingService()));
  }

  private app.projectdetails.AddExpenseDataUseCase addExpenseDataUseCase() {
    // One expense repository serves both the data use case and its sorted list use case. The
    // inventory repository is built over the API and the timed cache.
    app.projects.repo.ExpenseRepository expenses = expenseRepository();
    return new app.projectdetails.AddExpenseDataUseCase(expenses,
        new app.projectdetails.GetSortedRalviRexUseCase(expenses, appSchedulers()),
        new app.projects.InventoryRepository(
            new inventory.cache.InventoryRepository(provideProjectsApiProvider.get(), provideTimedCacheProvider.get()),
            new inventory.cache.InventoryCache(provideTimedCacheProvider.get())));
  }

  private ralvirex.RalviRexViewModelImpl ralviRexViewModel() {
    // The user data source is new, and the simplified list and the refresh use case share one
    // expense repository.
    app.projects.repo.ExpenseRepository expenses = expenseRepository();
    return new ralvirex.RalviRexViewModelImpl(userDataSource(),
        new app.projectdetails.GetSimplifiedRalviRexUseCase(new app.projectdetails.GetSortedRalviRexUseCase(expenses, appSchedulers()),
            new app.projectdetails.GetExpensesUseCase(expenses, appSchedulers())),
        new app.projectdetails.RefreshProjectExpensesUseCase(expenses, appSchedulers()));
  }

  private com.obvedex.projects.ui.feature.viewestimatedexpense.activities.DravoTixViewModel dravoTixViewModel() {
    // The details, refresh, delete and mark-invoiced use cases all share this one expense
    // repository.
    app.projects.repo.ExpenseRepository expenses = expenseRepository();
    return new com.obvedex.projects.ui.feature.viewestimatedexpense.activities.DravoTixViewModel(resourceProvider(),
        new app.projectdetails.DravoTixDetailsUseCase(new app.projectdetails.GetExpensesUseCase(expenses, appSchedulers()),
            bindUserRepositoryProvider.get(), expenses, invoiceDataSource()),
        new app.projectdetails.RefreshRalviRexUseCase(expenses, appSchedulers()),
        new app.projectdetails.DeleteDravoTixUseCase(appSchedulers(), expenses),
        new app.projectdetails.MarkExpensesInvoicedUseCase(expenses), provideAnalyticsTrackerProvider.get());
  }

  private app.projectdetails.GroupedRalviRexUseCase groupedRalviRexUseCase() {
    // Each call sorts over a new expense repository. Both view models that use it get their own.
    return new app.projectdetails.GroupedRalviRexUseCase(new app.projectdetails.GetSortedRalviRexUseCase(expenseRepository(), appSchedulers()));
  }

  private void injectExpenseSelectionFragment(app.features.location.ExpenseSelectionFragment f) {
    // Only the two base fields.
    injectTrackedFragment(this, f);
  }

  // The add and edit estimated expense forms: each fragment gets its own view model, which is also
  // the listener of its inventory product adapter.
  private app.projectdetails.InventoryProductsUseCase inventoryProductsUseCase() {
    // The inventory source pairs the API-backed inventory with its cache over the timed cache,
    // plus the shared replay cache.
    return new app.projectdetails.InventoryProductsUseCase(new app.projects2.InventoryDataSource(appSchedulers(),
        new app.projects.InventoryRepository(
            new inventory.cache.InventoryRepository(provideProjectsApiProvider.get(), provideTimedCacheProvider.get()),
            new inventory.cache.InventoryCache(provideTimedCacheProvider.get())),
        replayCacheImplProvider.get()), appSchedulers());
  }

  /**
   * Returns a factory that hands back the given object for any requested class. The unchecked cast
   * fails only at the caller if the classes differ.
   */
  private static ViewModelProvider.Factory factoryOf(ViewModel viewModel) {
    return new ViewModelProvider.Factory() {
      @SuppressWarnings("unchecked")
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) viewModel;
      }
    };
  }

  private void injectAddDravoTixFragment(app.dravotix.AddDravoTixFragment f) {
    injectTrackedFragment(this, f);
    app.dravotix.InventoryProviders providers = new app.dravotix.InventoryProviders();
    // ViewModelProvider keeps view models in the fragment's store. On a repeat injection of a
    // fragment that already holds one, get() returns the stored view model and the new candidate
    // is dropped, so everything below is wired to the stored instance.
    app.dravotix.AddDravoTixViewModel viewModel = new ViewModelProvider(f, factoryOf((app.dravotix.AddDravoTixViewModel)
        app.dravotix.ProvidesPresenterViewModelFactory.providePresenterViewModel(providers, resourceProvider(),
            provideAnalyticsTrackerProvider.get(), provideSharedPreferencesServiceProvider.get(), inventoryProductsUseCase(),
            new app.projects3.CreateExpenseUseCase(appSchedulers(), expenseRepository()))))
        .get(app.dravotix.AddDravoTixViewModel.class);
    // Later lookups by the fragment get the same instance that the product source below is bound
    // to.
    f.setViewModelFactory(factoryOf(viewModel));
    app.dravotix.ProductPickerInjector.injectNavigator(f, app.estimate.DravoTixNotAddedErrorFactory.create());
    app.dravotix.ProductPickerInjector.injectFormatter(f, new app.helpers.ExpenseFormatter(resourceProvider()));
    // The product source and the inventory product are both built from the retained view model and
    // one InventoryProviders.
    app.dravotix.ProductPickerInjector.injectProductSource(f, app.dravotix.ProvidesInventoryProductSourceFactory
        .provideInventoryProductSource(providers, app.dravotix.ProvidesInventoryProductFactory.provideInventoryProduct(providers, viewModel)));
  }

  private void injectEditDravoTixFragment(dravotix.edit.EditDravoTixFragment f) {
    injectTrackedFragment(this, f);
    dravotix.edit.EditDravoTixFactory factory = new dravotix.edit.EditDravoTixFactory();
    // The same retained-instance rule applies as in the add form: the edit view model is built
    // here but replaced by any view model already stored for this fragment.
    dravotix.edit.EditDravoTixViewModel viewModel = new ViewModelProvider(f, factoryOf((dravotix.edit.EditDravoTixViewModel) factory.provideViewModelFactory(
        provideAnalyticsTrackerProvider.get(), provideSharedPreferencesServiceProvider.get(),
        new app.projectdetails.EditDravoTixUseCase(inventoryProductsUseCase(), expenseRepository(), appSchedulers()),
        new app.projectdetails.EditDravoTixUseCase2(expenseRepository(), appSchedulers()), resourceProvider())))
        .get(dravotix.edit.EditDravoTixViewModel.class);
    // The fragment's own lookups return the retained instance.
    f.setViewModelFactory(factoryOf(viewModel));
    f.errorPresenter = app.estimate.DravoTixNotAddedErrorFactory.create();
    f.expenseUtils = new app.helpers.ExpenseFormatter(resourceProvider());
    // The inventory picker's listener is built from the retained view model, so picks reach the
    // object the fragment uses.
    f.inventoryAdapter = factory.provideInventoryPicker(factory.provideInventoryListener(viewModel));
  }

  private static <T> AndroidInjector.Factory<T> injectorFactory(AndroidInjector<T> injector) {
    // The factory ignores the instance and always returns the same injector.
    return instance -> injector;
  }

  private void injectAllExpensesFragment(app.expense2.AllExpensesFragment f) {
    injectTrackedFragment(this, f);
    RefreshableFragmentAccessor.setColorScheme(f, new ThemeColorResolver(f.requireContext().getTheme()));
    // One presenter drives both the fragment and its adapter. The list loader and the refresh use
    // case each get their own expense repository.
    app.expense2.ExpenseListPresenter presenter = new app.expense2.ExpenseListPresenter(new ItemAdapter(),
        new app.projectdetails.ExpenseListLoader(expenseRepository(), invoiceDataSource()),
        new app.projectdetails.RefreshExpensesUseCase(expenseRepository()), new app.expense2.ExpensesErrorState(),
        userDataSource());
    app.expense2.AllExpensesFragmentInjector.injectPresenter(f, presenter);
    app.expense2.AllExpensesFragmentInjector.injectAdapter(f,
        new com.obvedex.projects.ui.feature.allexpenses.adapter.AllExpensesRecyclerViewAdapter(presenter, resourceProvider(),
            new app.helpers.ExpenseFormatter(resourceProvider())));
    app.expense2.AllExpensesFragmentInjector.injectNavigator(f, resourceProvider());
  }

  private void injectProjectRalviRexFragment(ralvirex.ProjectRalviRexFragment f) {
    injectTrackedFragment(this, f);
    RefreshableFragmentAccessor.setColorScheme(f, new ThemeColorResolver(f.requireContext().getTheme()));
    // The adapter gets a new expense formatter and the resource provider. The error state is new
    // on each injection.
    f.setAdapter(new app.projects.expense.ExpenseEstimateAdapter(new app.helpers.ExpenseFormatter(resourceProvider()), resourceProvider()));
    f.setErrorPresenter(new app.expense2.ExpensesErrorState());
  }

  private void injectViewExpenseFragment(com.obvedex.projects.ui.feature.viewexpense.activity.ViewExpenseFragment f) {
    app.projects.repo.ExpenseRepository expenses = expenseRepository();
    // The detail presenter's estimate status, invoice marking and edit use cases share one expense
    // repository.
    f.setPresenter(app.quaretix.ExpenseDetailPresenterFactory.create(expenses, invoiceDataSource(), userDataSource(),
        new app.projects3.OrgStreams(provideOrgRepositoryProvider.get()), provideAnalyticsTrackerProvider.get(),
        resourceProvider(), new ItemAdapter(), new errors.ErrorHandler(), new ExternalIntentLauncher(projectsApplication()),
        new app.projectdetails.GetExpenseEstimateStatus(expenses), new app.projectdetails.MarkExpenseInvoicedUseCase(expenses),
        new app.projectdetails.EditExpenseUseCase(expenses), isDemoMode()));
    f.setAppResources(resourceProvider());
  }

  private void injectBelsaDexActivity(com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity a) {
    // Same steps as injectModifyActivity, typed for this activity.
    BaseViewModelActivity_MembersInjector.injectViewModelFactory(a, provideViewModelFactoryProvider.get());
    com.obvedex.projects.ui.abstractions.activities.ModifyActivityFieldSetters.setActionHandler(a, resourceProvider());
    com.obvedex.projects.ui.abstractions.activities.ModifyActivityFieldSetters.setDataLoader(a, appSchedulers());
  }

  /**
   * Shared by the add and update expense forms. The presenter serves both as settings and as the
   * inventory adapter's listener, and the host activity must implement ModifyView.
   */
  private void injectBelsaDexFragment(app.expense.state.BelsaDexFragment f, app.expense.state.InventoryPresenter presenter) {
    injectTrackedFragment(this, f);
    app.expense.state.InventoryInjector.injectSettings(f, presenter);
    app.expense.state.InventoryInjector.injectAdapter(f, new com.obvedex.projects.ui.views.inventory.InventoryProductAdapter<>(presenter));
    app.expense.state.InventoryInjector.injectTracker(f, new app.helpers.ExpenseFormatter(resourceProvider()));
    app.expense.state.InventoryInjector.injectLogger(f,
        app.lifecycle.ModifyActivityCallbacks.forHost((app.lifecycle.ModifyView) f.requireActivity()));
  }

  private void injectAddExpenseFragment(app.expense.AddExpenseFragment f) {
    // The add form's presenter gets its own create-expense use case and a separate expense data
    // use case.
    injectBelsaDexFragment(f, new app.expense.AddExpensePresenter(resourceProvider(),
        new app.projectdetails.CreateExpenseUseCase(expenseRepository()), provideAnalyticsTrackerProvider.get(),
        addExpenseDataUseCase(), new ItemAdapter(), provideSharedPreferencesServiceProvider.get(),
        new app.expense.state.BelsaDexErrorHandler()));
  }

  private void injectUpdateExpenseFragment(belsadex.UpdateExpenseFragment f) {
    // One OrgStreams goes to the fragment and to its presenter, and it is set before the shared
    // form setup runs.
    app.projects3.OrgStreams orgStreams = new app.projects3.OrgStreams(provideOrgRepositoryProvider.get());
    f.setGetCurrentOrg(orgStreams);
    injectBelsaDexFragment(f, new belsadex.BelsaDexPresenter(new app.projectdetails.EditExpenseUseCase(expenseRepository()),
        resourceProvider(), addExpenseDataUseCase(), provideAnalyticsTrackerProvider.get(),
        provideSharedPreferencesServiceProvider.get(), new ItemAdapter(), new app.expense.state.BelsaDexErrorHandler(),
        orgStreams, new ExternalIntentLauncher(projectsApplication()), isDemoMode()));
  }

  private static final class ProjectTimeFragmentSubcomponentFactory implements AndroidInjector.Factory<time.ProjectTimeFragment> {
    private final DaggerProjectsComponent c;

    private ProjectTimeFragmentSubcomponentFactory(DaggerProjectsComponent c) {
      this.c = c;
    }

    @Override
    public AndroidInjector<time.ProjectTimeFragment> create(time.ProjectTimeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return fragment -> {
        // Each injection builds a new time overview over new time entry, task and invoice sources.
        fragment.setTimeOverview(new app.projectdetails.TimeOverviewUseCase(c.timeEntryRepository(), c.taskDataSource(),
            c.invoiceDataSource()));
        fragment.setResourceProvider(c.resourceProvider());
        fragment.setSuggestedEntries(new app.projects3.SuggestedEntriesUseCase(c.geofenceRepository()));
      };
    }
  }

  /**
   * Dispatches get() on the id given in initialize(). It keeps no state of its own, so caching
   * comes only from the DoubleCheck around it.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerProjectsComponent projectsComponent;

    private final int id;

    SwitchingProvider(DaggerProjectsComponent projectsComponent, int id) {
      this.projectsComponent = projectsComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      DaggerProjectsComponent c = projectsComponent;
      // Ids without a case end in an AssertionError.
      switch (id) {
        case 0: // com.squareup.moshi.Moshi
        // Cached through DoubleCheck. Retrofit, the org repository, the features repository and
        // several view models all use this one instance.
        return (T) Preconditions.checkNotNullFromProvides(JsonModule.Companion.getSchedulerProvider());

        case 1: // platform.SharedPreferencesService
        return (T) Preconditions.checkNotNullFromProvides(c.applicationModule.provideSharedPreferencesService());

        case 2: // app.store.Store<String, Object>
        return (T) Preconditions.checkNotNullFromProvides(c.applicationModule.provideTimedCache());

        case 3: // platform.AppNavigator
        // The tracker is passed as Lazy, so building the navigator does not build the
        // BeanieTracker.
        return (T) Preconditions.checkNotNullFromProvides(c.analyticsModule.provideAnalyticsTracker(c.projectsApplication(), DoubleCheck.lazy(c.provideBeanieTrackerProvider)));

        case 4: // com.obvedex.projects.database.ProjectsDatabase
        // Opened once from the app context. Every DAO in this class comes from this instance.
        return (T) Preconditions.checkNotNullFromProvides(c.databaseModule.provideDatabase(c.context()));

        case 5: // app.auth.LogoutUseCase
        // No null check here, unlike the module-backed cases, because logoutUseCase() already
        // checks.
        return (T) c.logoutUseCase();

        case 6: // app.projects3.OrgStreams
        return (T) Preconditions.checkNotNullFromProvides(c.applicationModule.provideOrgStreams(c.provideOrgRepositoryProvider.get()));

        case 7: // app.projects3.CurrentUserStream
        return (T) Preconditions.checkNotNullFromProvides(c.repositoryModule.provideCurrentUserStream(c.bindUserRepositoryProvider.get()));

        case 8: // okhttp3.OkHttpClient.Builder
        // Start of the network chain. authInterceptor() explains why its dependencies are Lazy.
        return (T) Preconditions.checkNotNullFromProvides(c.networkModule.provideOkHttpClientBuilder(c.authInterceptor()));

        case 9: // okhttp3.OkHttpClient
        return (T) Preconditions.checkNotNullFromProvides(c.networkModule.provideOkHttpClient(c.provideOkHttpClientBuilderProvider.get()));

        case 10: // retrofit2.Retrofit
        // Needs the cached client, Moshi and the app resources.
        return (T) Preconditions.checkNotNullFromProvides(c.networkModule.provideRetrofit(c.provideOkHttpClientProvider.get(), c.provideMoshiProvider.get(), c.resources()));

        case 11: // projects.api.ProjectsApi
        return (T) Preconditions.checkNotNullFromProvides(c.networkModule.provideProjectsApi(c.provideRetrofitProvider.get()));

        case 12: // platform.VersionChecker
        // Built from the projects API and the app info, which is read from shared preferences.
        return (T) Preconditions.checkNotNullFromProvides(c.applicationModule.provideVersionChecker(c.provideProjectsApiProvider.get(),
            c.applicationModule.provideAppInfo(c.provideSharedPreferencesServiceProvider.get())));

        case 13: // app.projects.repo.OrgRepository
        // The org repository needs the projects API, so anything that touches orgs sets up the
        // network chain on first use.
        return (T) Preconditions.checkNotNullFromProvides(c.repositoryModule.provideOrgRepository(c.provideSharedPreferencesServiceProvider.get(),
            c.provideMoshiProvider.get(), c.provideProjectsApiProvider.get(), c.provideTimedCacheProvider.get()));

        case 14: // app.projects.repo.UserRepository
        // RepositoryModule builds the concrete repository over the API, timed cache and database,
        // and it is then bound to the UserRepository type.
        return (T) Preconditions.checkNotNullFromProvides(c.repositoryBindingModule.bindUserRepository(
            c.repositoryModule.provideUserRepositoryImpl(c.provideProjectsApiProvider.get(), c.provideTimedCacheProvider.get(), c.provideDatabaseProvider.get())));

        case 15: // app.projects4.LocationRepository
        // Local geofence data built from shared preferences, the AuthSession and the context, then
        // bound to LocationRepository.
        return (T) Preconditions.checkNotNullFromProvides(c.dataModule.bindService(new GeofenceLocalDataSource(
            c.provideSharedPreferencesServiceProvider.get(), c.authSession(), c.context())));

        case 16: // LandingViewModelImpl
        // The landing view model and the session check view model in case 19 take the same ten
        // arguments, each built fresh.
        return (T) Preconditions.checkNotNullFromProvides(c.viewModelModule.provideLandingViewModel(c.userAuthenticatedCheck(),
            c.hasCurrentUser(), c.versionCheckUseCase(), c.orgPingUseCase(), c.logoutUseCase(), c.sessionCleaner(),
            c.signOutUseCase(), c.analyticsInitializer(), c.isDemoMode(), c.provideAnalyticsTrackerProvider.get()));

        case 17: // androidx.lifecycle.ViewModelProvider.Factory
        // Each get() builds the whole class-to-provider map again before handing it to the module.
        return (T) Preconditions.checkNotNullFromProvides(c.viewModelModule.provideViewModelFactory(c.mapOfClassOfAndProviderOfViewModel()));

        case 18: // BaseViewModelActivity subcomponent factory
        // Cases 18 and 20 return a new activity subcomponent factory on each get().
        return (T) new ViewModelActivitySubcomponentFactory(c);

        case 19: // SessionCheckViewModel
        return (T) Preconditions.checkNotNullFromProvides(c.viewModelModule.provideSessionCheckViewModel(c.userAuthenticatedCheck(),
            c.hasCurrentUser(), c.versionCheckUseCase(), c.orgPingUseCase(), c.logoutUseCase(), c.sessionCleaner(),
            c.signOutUseCase(), c.analyticsInitializer(), c.isDemoMode(), c.provideAnalyticsTrackerProvider.get()));

        case 20: // VersionCheckActivity subcomponent factory
        return (T) new VersionCheckActivitySubcomponentFactory(c);

        case 21: // sessionlifecycle.SessionLifecycleListener
        // Builds its own OrgStreams rather than using provider 6, plus an app version use case and
        // a features repository.
        return (T) Preconditions.checkNotNullFromProvides(c.configModule.provideSessionListener(
            Preconditions.checkNotNullFromProvides(c.applicationModule.provideOrgStreams(c.provideOrgRepositoryProvider.get())),
            c.userAuthenticatedCheck(),
            Preconditions.checkNotNullFromProvides(c.applicationModule.provideAppVersionUseCase(c.provideVersionCheckerProvider.get())),
            Preconditions.checkNotNullFromProvides(c.repositoryModule.provideFeaturesRepository(c.provideSharedPreferencesServiceProvider.get(),
                c.provideMoshiProvider.get(), c.provideProjectsApiProvider.get()))));

        case 22: // com.obvedex.beanie.BeanieTracker
        // Built once from the application and the AuthSession current at first use.
        return (T) Preconditions.checkNotNullFromProvides(c.analyticsModule.provideBeanieTracker(c.projectsApplication(), c.authSession()));

        case 23: // com.google.android.play.core.review.ReviewManager
        // Built once from the app context.
        return (T) Preconditions.checkNotNullFromProvides(c.dataModule.provideReviewManager(c.context()));

        case 24: { // app.projects.repo.ProjectRepository
          ProjectsDatabase db = c.provideDatabaseProvider.get();
          // The task and expense repositories share one InvoicingService. The project store gets
          // none.
          InvoicingService invoicing = c.projectInvoicingService();
          return (T) new ProjectRepositoryImpl(new ApiProjectDataSource(c.provideProjectsApiProvider.get()),
              new app.projects4.ProjectRepository(db.getLocationDao(), db.getSyncDao(), db.getSettingsDao(), db.getCacheDao(),
                  db.getUserDao(), db.getTimesheetDao(), db.getClientDao()),
              new app.projects4.TaskRepository(db.getCacheDao(), db.getTimesheetDao(), invoicing),
              new app.projects4.ExpenseRepository(db.getUserDao(), db.getTimeEntryDao(), invoicing));
        }

        case 25: // app.projects.ReplayCacheImpl
        // Built once, with its own schedulers.
        return (T) new ReplayCacheImpl(c.appSchedulers());

        case 26: // app.projects.ProjectFilterStore2
        // The cast requires the cached shared preferences service to implement PreferencesStore;
        // otherwise it fails with a ClassCastException.
        return (T) new ProjectFilterStore2((app.preferences.PreferencesStore) c.provideSharedPreferencesServiceProvider.get());

        case 27: // timesheet.TimeSheetViewModel
        // Builds a new view model on each get(), over a new time entry data source, suggested
        // entries use case and event stream.
        return (T) ProjectViewModelProvider.provideTimeEntryViewModel(c.timeEntryModule, c.timeEntryDataSource(),
            new SuggestedEntriesUseCase(new GeofenceRepositoryImpl(c.bindServiceProvider.get())), c.appSchedulers(),
            c.userDataSource(), new RxEventStream(c.appSchedulers()));

        case 28: // TimerViewModel
        // Builds a new timer view model each time, over the cached project repository, shared
        // preferences and BeanieTracker.
        return (T) new TimerViewModel(new TimerServiceManager(c.context()), c.projectRepositoryImplProvider.get(),
            c.provideSharedPreferencesServiceProvider.get(), c.provideBeanieTrackerProvider.get(),
            new InAppReviewUseCase(c.isDemoMode(), c.provideSharedPreferencesServiceProvider.get()),
            new InAppReviewMarker(c.provideSharedPreferencesServiceProvider.get()));

        case 29: // AllProjectsFragment subcomponent factory
        // Cases 29 to 37 each return a new factory. The factories hold only this component.
        return (T) new AllProjectsFragmentSubcomponentFactory(c);

        case 30: // TimeSheetFragment subcomponent factory
        return (T) new TimeSheetFragmentSubcomponentFactory(c);

        case 31: // TimerFragment subcomponent factory
        return (T) new TimerFragmentSubcomponentFactory(c);

        case 32: // OrgSelectionActivity subcomponent factory
        return (T) new OrgSelectionActivitySubcomponentFactory(c);

        case 33: // ModifyTimeEntryActivity subcomponent factory
        return (T) new ModifyTimeEntryActivitySubcomponentFactory(c);

        case 34: // AddTimeEntryFragment subcomponent factory
        return (T) new AddTimeEntryFragmentSubcomponentFactory(c);

        case 35: // ModifyTimeEntryFragment subcomponent factory
        return (T) new ModifyTimeEntryFragmentSubcomponentFactory(c);

        case 36: // CopyTimeEntryFragment subcomponent factory
        return (T) new CopyTimeEntryFragmentSubcomponentFactory(c);

        case 37: // TimesheetDayFragment subcomponent factory
        return (T) new TimesheetDayFragmentSubcomponentFactory(c);

        default: throw new AssertionError(id);
      }
    }
  }
}
