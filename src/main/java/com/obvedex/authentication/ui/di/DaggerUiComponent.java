/*
 * Implements UiComponent by filling the fields of the authentication activities, fragments,
 * dialogs and their presenters from two sources: an AuthComponent that supplies core services such
 * as the authenticator, auth provider, fingerprint helper and analytics manager, and a UiModule
 * that supplies the Android context, the schedulers provider and the step that turns each concrete
 * presenter into its contract Presenter type. Instances come only from builder(); both sources
 * must be set before build() succeeds. Each public inject overload hands its argument to a private
 * inject helper. That helper may call a presenter getter, which creates a new presenter, injects
 * it and passes it through the module. The class stores nothing but the two sources, so it keeps
 * no presenter objects between injections.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.core.di.AuthComponent;
import com.obvedex.authentication.ui.config.AuthConfigActivity;
import com.obvedex.authentication.ui.config.AuthConfigActivityContract;
import com.obvedex.authentication.ui.config.AuthConfigActivityPresenter;
import com.obvedex.authentication.ui.config.AuthConfigActivityPresenter_Factory;
import com.obvedex.authentication.ui.config.AuthConfigActivityPresenter_MembersInjector;
import com.obvedex.authentication.ui.config.AuthConfigActivity_MembersInjector;
import com.obvedex.authentication.ui.config.fingerprint.FingerprintChangeDialog;
import com.obvedex.authentication.ui.config.fingerprint.FingerprintChangeDialog_MembersInjector;
import com.obvedex.authentication.ui.login.AuthActivity;
import com.obvedex.authentication.ui.login.AuthActivityContract;
import com.obvedex.authentication.ui.login.AuthActivityPresenter;
import com.obvedex.authentication.ui.login.AuthActivityPresenter_Factory;
import com.obvedex.authentication.ui.login.AuthActivityPresenter_MembersInjector;
import com.obvedex.authentication.ui.login.AuthActivity_MembersInjector;
import com.obvedex.authentication.ui.login.AuthFragment;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;
import com.obvedex.authentication.ui.login.auto.AutoLoginContract;
import com.obvedex.authentication.ui.login.auto.AutoLoginFragment;
import com.obvedex.authentication.ui.login.auto.AutoLoginFragment_MembersInjector;
import com.obvedex.authentication.ui.login.auto.AutoLoginPresenter;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserContract;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserFragment;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserFragment_MembersInjector;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserPresenter;
import com.obvedex.authentication.ui.login.fingerprint.create.FingerprintCreateDialog;
import com.obvedex.authentication.ui.login.fingerprint.create.FingerprintCreateDialog_MembersInjector;
import com.obvedex.authentication.ui.login.fingerprint.login.FingerprintLoginDialog;
import com.obvedex.authentication.ui.login.fingerprint.login.FingerprintLoginDialog_MembersInjector;
import com.obvedex.authentication.ui.login.login.AutoLoginFailureContract;
import com.obvedex.authentication.ui.login.login.AutoLoginFailureFragment;
import com.obvedex.authentication.ui.login.login.AutoLoginFailureFragment_MembersInjector;
import com.obvedex.authentication.ui.login.login.AutoLoginFailurePresenter;
import com.obvedex.authentication.ui.login.login.AutoLoginFailurePresenter_Factory;
import com.obvedex.authentication.ui.login.login.AutoLoginFailurePresenter_MembersInjector;
import com.obvedex.authentication.ui.login.login2sa.Login2saFragment;
import com.obvedex.authentication.ui.login.login2sa.Login2saFragmentContract;
import com.obvedex.authentication.ui.login.login2sa.Login2saFragment_MembersInjector;
import com.obvedex.authentication.ui.login.login2sa.Login2saPresenter;
import com.obvedex.authentication.ui.login.login2sa.Login2saPresenter_Factory;
import com.obvedex.authentication.ui.login.login2sa.Login2saPresenter_MembersInjector;
import com.obvedex.authentication.ui.login.pin.create.PinCreateContract;
import com.obvedex.authentication.ui.login.pin.create.PinCreateFragment;
import com.obvedex.authentication.ui.login.pin.create.PinCreateFragment_MembersInjector;
import com.obvedex.authentication.ui.login.pin.create.PinCreatePresenter;
import com.obvedex.authentication.ui.login.pin.pinlogin.PinLoginFragment;
import com.obvedex.authentication.ui.login.pin.pinlogin.PinLoginFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Both fields are written only in initialize and only read afterwards, so one component can inject
 * any number of screens.
 */
public final class DaggerUiComponent implements UiComponent {
  private AuthComponent authComponent;

  /**
   * Supplies the context and schedulers provider directly, and is passed to each
   * UiModule_Provide...Factory proxy that maps a concrete presenter to its contract type.
   */
  private UiModule uiModule;

  /**
   * Private so instances come only from Builder.build, which has already rejected a missing module
   * or component.
   */
  private DaggerUiComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for construction; callers must set both uiModule and authComponent on the returned
   * builder before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Presenters created through a _Factory start with empty fields; the matching inject helper
   * fills them before the getter returns, so each factory-based getter here hands out a fully
   * injected presenter.
   */
  private AuthActivityPresenter getAuthActivityPresenter() {
    return injectAuthActivityPresenter(AuthActivityPresenter_Factory.newAuthActivityPresenter());
  }

  /**
   * Same create-then-inject pattern as getAuthActivityPresenter, using
   * injectAuthConfigActivityPresenter.
   */
  private AuthConfigActivityPresenter getAuthConfigActivityPresenter() {
    return injectAuthConfigActivityPresenter(
        AuthConfigActivityPresenter_Factory.newAuthConfigActivityPresenter());
  }

  /**
   * Same create-then-inject pattern, using injectAutoLoginFailurePresenter.
   */
  private AutoLoginFailurePresenter getAutoLoginFailurePresenter() {
    return injectAutoLoginFailurePresenter(
        AutoLoginFailurePresenter_Factory.newAutoLoginFailurePresenter());
  }

  /**
   * AutoLoginPresenter and the other presenters built with new take their dependencies through the
   * constructor rather than through fields, so they get no inject helper here; arguments are
   * fetched from authComponent in constructor order.
   */
  private AutoLoginPresenter getAutoLoginPresenter() {
    return new AutoLoginPresenter(Preconditions.checkNotNull(authComponent.getAutoLoginHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(authComponent.getAutoLoginManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same create-then-inject pattern, using injectLogin2saPresenter.
   */
  private Login2saPresenter getLogin2saPresenter() {
    return injectLogin2saPresenter(Login2saPresenter_Factory.newLogin2saPresenter());
  }

  /**
   * Reads four services from authComponent; the auto-login helper is also requested by other
   * presenters, and each request asks authComponent again, so whether they share one helper is up
   * to that component.
   */
  private LoginMethodChooserPresenter getLoginMethodChooserPresenter() {
    return new LoginMethodChooserPresenter(Preconditions.checkNotNull(authComponent.getAuthenticator(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(authComponent.getAuthProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(authComponent.getAutoLoginHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(authComponent.getAuthMessenger(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Needs only the analytics manager, the same service the fragment also receives in its own
   * field.
   */
  private PinCreatePresenter getPinCreatePresenter() {
    return new PinCreatePresenter(Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * getPresenter through getPresenter7 each pair one concrete presenter with a UiModule provider
   * and return the contract's Presenter type, which is what the views' presenter fields receive.
   * Example: injecting an AuthActivity calls getPresenter, which builds AuthActivityPresenter
   * through getAuthActivityPresenter and passes it with uiModule to
   * proxyProvideLoginActivityPresenter.
   */
  private AuthActivityContract.Presenter getPresenter() {
    return UiModule_ProvideLoginActivityPresenterFactory.proxyProvideLoginActivityPresenter(uiModule, getAuthActivityPresenter());
  }

  private AuthConfigActivityContract.Presenter getPresenter2() {
    return UiModule_ProvideAuthConfigActivityPresenterFactory.proxyProvideAuthConfigActivityPresenter(uiModule, getAuthConfigActivityPresenter());
  }

  private Login2saFragmentContract.Presenter getPresenter3() {
    return UiModule_ProvideLogin2saFragmentPresenterFactory.proxyProvideLogin2saFragmentPresenter(uiModule, getLogin2saPresenter());
  }

  private PinCreateContract.Presenter getPresenter4() {
    return UiModule_ProvidePinCreateFragmentPresenterFactory.proxyProvidePinCreateFragmentPresenter(uiModule, getPinCreatePresenter());
  }

  private AutoLoginContract.Presenter getPresenter5() {
    return UiModule_ProvideAutoLoginPresenterFactory.proxyProvideAutoLoginPresenter(uiModule, getAutoLoginPresenter());
  }

  private LoginMethodChooserContract.Presenter getPresenter6() {
    return UiModule_ProvideLoginMethodChooserPresenterFactory.proxyProvideLoginMethodChooserPresenter(uiModule, getLoginMethodChooserPresenter());
  }

  private AutoLoginFailureContract.Presenter getPresenter7() {
    return UiModule_ProvideAutoLoginFailurePresenterFactory.proxyProvideAutoLoginFailurePresenter(uiModule, getAutoLoginFailurePresenter());
  }

  /**
   * Copies the builder's references; build has already checked that both are non-null, so nothing
   * is validated here.
   */
  private void initialize(final Builder builder) {
    this.uiModule = builder.uiModule;
    this.authComponent = builder.authComponent;
  }

  /**
   * The activity receives a new presenter plus the host URL provider; the presenter separately
   * reads its own host URL provider from authComponent.
   */
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectMPresenter(instance, getPresenter());
    AuthActivity_MembersInjector.injectMHostUrlProvider(instance, Preconditions.checkNotNull(authComponent.getHostUrlProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills nine fields in the order shown, mixing module values (context, schedulers provider) with
   * authComponent services; if an authComponent getter returns null, the exception stops injection
   * partway and the half-filled presenter is never returned.
   */
  private AuthActivityPresenter injectAuthActivityPresenter(AuthActivityPresenter instance) {
    AuthActivityPresenter_MembersInjector.injectMContext(instance, UiModule_ProvideContextFactory.proxyProvideContext(uiModule));
    AuthActivityPresenter_MembersInjector.injectMAuthenticator(instance, Preconditions.checkNotNull(authComponent.getAuthenticator(), "Cannot return null from a non-@Nullable component method"));
    AuthActivityPresenter_MembersInjector.injectMHostUrlProvider(instance, Preconditions.checkNotNull(authComponent.getHostUrlProvider(), "Cannot return null from a non-@Nullable component method"));
    AuthActivityPresenter_MembersInjector.injectMAuthUtils(instance, Preconditions.checkNotNull(authComponent.getAuthUtils(), "Cannot return null from a non-@Nullable component method"));
    AuthActivityPresenter_MembersInjector.injectMSchedulersProvider(instance, UiModule_ProvideSchedulersProviderFactory.proxyProvideSchedulersProvider(uiModule));
    AuthActivityPresenter_MembersInjector.injectMErrorReceiver(instance, Preconditions.checkNotNull(authComponent.getAuthErrorReceiver(), "Cannot return null from a non-@Nullable component method"));
    AuthActivityPresenter_MembersInjector.injectMAuthConfig(instance, Preconditions.checkNotNull(authComponent.getAuthConfig(), "Cannot return null from a non-@Nullable component method"));
    AuthActivityPresenter_MembersInjector.injectMAuthProvider(instance, Preconditions.checkNotNull(authComponent.getAuthProvider(), "Cannot return null from a non-@Nullable component method"));
    AuthActivityPresenter_MembersInjector.injectAuthMessenger(instance, Preconditions.checkNotNull(authComponent.getAuthMessenger(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The config activity receives only its presenter; all service access for that screen goes
   * through the presenter.
   */
  private AuthConfigActivity injectAuthConfigActivity(AuthConfigActivity instance) {
    AuthConfigActivity_MembersInjector.injectMPresenter(instance, getPresenter2());
    return instance;
  }

  /**
   * Besides the services it shares with AuthActivityPresenter, this presenter also receives the
   * session timeout manager and the auto-login helper.
   */
  private AuthConfigActivityPresenter injectAuthConfigActivityPresenter(
      AuthConfigActivityPresenter instance) {
    AuthConfigActivityPresenter_MembersInjector.injectMAuthenticator(instance, Preconditions.checkNotNull(authComponent.getAuthenticator(), "Cannot return null from a non-@Nullable component method"));
    AuthConfigActivityPresenter_MembersInjector.injectMAuthUtils(instance, Preconditions.checkNotNull(authComponent.getAuthUtils(), "Cannot return null from a non-@Nullable component method"));
    AuthConfigActivityPresenter_MembersInjector.injectMContext(instance, UiModule_ProvideContextFactory.proxyProvideContext(uiModule));
    AuthConfigActivityPresenter_MembersInjector.injectMSchedulersProvider(instance, UiModule_ProvideSchedulersProviderFactory.proxyProvideSchedulersProvider(uiModule));
    AuthConfigActivityPresenter_MembersInjector.injectMAuthProvider(instance, Preconditions.checkNotNull(authComponent.getAuthProvider(), "Cannot return null from a non-@Nullable component method"));
    AuthConfigActivityPresenter_MembersInjector.injectMSessionTimeoutManager(instance, Preconditions.checkNotNull(authComponent.getSessionTimeoutManager(), "Cannot return null from a non-@Nullable component method"));
    AuthConfigActivityPresenter_MembersInjector.injectMAutoLoginHelper(instance, Preconditions.checkNotNull(authComponent.getAutoLoginHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the analytics manager; each fragment helper below begins with this same
   * AuthFragment_MembersInjector call before adding its own fields.
   */
  private AuthFragment injectAuthFragment(AuthFragment instance) {
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The analytics manager is set before the presenter is built, so a null analytics manager fails
   * before any presenter is created.
   */
  private AutoLoginFailureFragment injectAutoLoginFailureFragment(
      AutoLoginFailureFragment instance) {
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    AutoLoginFailureFragment_MembersInjector.injectPresenter(instance, getPresenter7());
    return instance;
  }

  /**
   * Takes the context from the module and three services from authComponent.
   */
  private AutoLoginFailurePresenter injectAutoLoginFailurePresenter(
      AutoLoginFailurePresenter instance) {
    AutoLoginFailurePresenter_MembersInjector.injectMContext(instance, UiModule_ProvideContextFactory.proxyProvideContext(uiModule));
    AutoLoginFailurePresenter_MembersInjector.injectMAuthProvider(instance, Preconditions.checkNotNull(authComponent.getAuthProvider(), "Cannot return null from a non-@Nullable component method"));
    AutoLoginFailurePresenter_MembersInjector.injectMAutoLoginHelper(instance, Preconditions.checkNotNull(authComponent.getAutoLoginHelper(), "Cannot return null from a non-@Nullable component method"));
    AutoLoginFailurePresenter_MembersInjector.injectMErrorReceiver(instance, Preconditions.checkNotNull(authComponent.getAuthErrorReceiver(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * getPresenter5 constructs AutoLoginPresenter from the auto-login helper and manager, then
   * passes it through the module.
   */
  private AutoLoginFragment injectAutoLoginFragment(AutoLoginFragment instance) {
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    AutoLoginFragment_MembersInjector.injectPresenter(instance, getPresenter5());
    return instance;
  }

  /**
   * The three fingerprint dialogs get no presenter; each receives the fingerprint helper directly,
   * and only the login dialog also gets the analytics manager.
   */
  private FingerprintChangeDialog injectFingerprintChangeDialog(FingerprintChangeDialog instance) {
    FingerprintChangeDialog_MembersInjector.injectMFingerprintHelper(instance, Preconditions.checkNotNull(authComponent.getFingerprintHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FingerprintCreateDialog injectFingerprintCreateDialog(FingerprintCreateDialog instance) {
    FingerprintCreateDialog_MembersInjector.injectMFingerprintHelper(instance, Preconditions.checkNotNull(authComponent.getFingerprintHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FingerprintLoginDialog injectFingerprintLoginDialog(FingerprintLoginDialog instance) {
    FingerprintLoginDialog_MembersInjector.injectMFingerprintHelper(instance, Preconditions.checkNotNull(authComponent.getFingerprintHelper(), "Cannot return null from a non-@Nullable component method"));
    FingerprintLoginDialog_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter comes from getPresenter3, whose Login2saPresenter receives only auth utils
   * through injectLogin2saPresenter.
   */
  private Login2saFragment injectLogin2saFragment(Login2saFragment instance) {
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    Login2saFragment_MembersInjector.injectMPresenter(instance, getPresenter3());
    return instance;
  }

  /**
   * Auth utils is the only field this presenter receives here.
   */
  private Login2saPresenter injectLogin2saPresenter(Login2saPresenter instance) {
    Login2saPresenter_MembersInjector.injectMAuthUtils(instance, Preconditions.checkNotNull(authComponent.getAuthUtils(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter comes from getPresenter6, which reads four authComponent services for the
   * constructor.
   */
  private LoginMethodChooserFragment injectLoginMethodChooserFragment(
      LoginMethodChooserFragment instance) {
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    LoginMethodChooserFragment_MembersInjector.injectMPresenter(instance, getPresenter6());
    return instance;
  }

  /**
   * The presenter comes from getPresenter4, which builds PinCreatePresenter from the analytics
   * manager.
   */
  private PinCreateFragment injectPinCreateFragment(PinCreateFragment instance) {
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    PinCreateFragment_MembersInjector.injectMPresenter(instance, getPresenter4());
    return instance;
  }

  /**
   * PinLoginFragment gets no presenter here, only the analytics manager and the host URL provider.
   */
  private PinLoginFragment injectPinLoginFragment(PinLoginFragment instance) {
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(authComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    PinLoginFragment_MembersInjector.injectMHostUrlProvider(instance, Preconditions.checkNotNull(authComponent.getHostUrlProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each public overload passes its argument to the matching helper and ignores the returned
   * value, because injection changes the argument in place.
   */
  @Override
  public void inject(AuthActivity loginActivity) {
    injectAuthActivity(loginActivity);
  }

  @Override
  public void inject(AuthConfigActivity authConfigActivity) {
    injectAuthConfigActivity(authConfigActivity);
  }

  @Override
  public void inject(Login2saFragment login2saFragment) {
    injectLogin2saFragment(login2saFragment);
  }

  @Override
  public void inject(PinCreateFragment pinCreateFragment) {
    injectPinCreateFragment(pinCreateFragment);
  }

  @Override
  public void inject(PinLoginFragment pinLoginFragment) {
    injectPinLoginFragment(pinLoginFragment);
  }

  @Override
  public void inject(AutoLoginFragment autoLoginFragment) {
    injectAutoLoginFragment(autoLoginFragment);
  }

  @Override
  public void inject(LoginMethodChooserFragment loginMethodChooserFragment) {
    injectLoginMethodChooserFragment(loginMethodChooserFragment);
  }

  @Override
  public void inject(AutoLoginFailureFragment autoLoginFailureFragment) {
    injectAutoLoginFailureFragment(autoLoginFailureFragment);
  }

  @Override
  public void inject(FingerprintCreateDialog fingerprintCreateDialog) {
    injectFingerprintCreateDialog(fingerprintCreateDialog);
  }

  @Override
  public void inject(FingerprintLoginDialog fingerprintLoginDialog) {
    injectFingerprintLoginDialog(fingerprintLoginDialog);
  }

  @Override
  public void inject(FingerprintChangeDialog fingerprintChangeDialog) {
    injectFingerprintChangeDialog(fingerprintChangeDialog);
  }

  /**
   * Java picks the overload from the static type at the call site, so an object passed with
   * declared type AuthFragment lands here and receives only the analytics manager, never a
   * presenter.
   */
  @Override
  public void inject(AuthFragment loginFragment) {
    injectAuthFragment(loginFragment);
  }

  /**
   * Collects the two required inputs; setters can be called in any order and more than once, and
   * the last non-null value is kept.
   */
  public static final class Builder {
    private AuthComponent authComponent;

    private UiModule uiModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects null immediately, so a null argument fails here with a
     * NullPointerException rather than later in build.
     */
    public Builder authComponent(AuthComponent authComponent) {
      this.authComponent = Preconditions.checkNotNull(authComponent);
      return this;
    }

    /**
     * Checks uiModule before authComponent, so when both are missing the IllegalStateException
     * names UiModule.
     */
    public UiComponent build() {
      if (uiModule == null) {
        throw new IllegalStateException(UiModule.class.getCanonicalName() + " must be set");
      }
      if (authComponent == null) {
        throw new IllegalStateException(AuthComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUiComponent(this);
    }

    /**
     * Also rejects null immediately; the module is required, since build creates no default when
     * it is absent.
     */
    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }
  }
}
