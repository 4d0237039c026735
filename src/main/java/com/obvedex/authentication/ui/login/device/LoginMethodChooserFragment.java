/*
 * Sign-in method chooser screen showing a primary method and an optional secondary one, with the
 * presenter deciding which appear. The fragment binds to the injected presenter in onCreate,
 * caches its views in onViewCreated and forwards onResume to the presenter, so presenter calls
 * made then find the views set. Clicks are logged under one analytics screen and passed to the
 * presenter, and navigation the presenter requests goes to the host listener, which becomes a
 * no-op stub after detach.
 */
package com.obvedex.authentication.ui.login.device;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.ui.login.AuthFragment;

/**
 * User can choose their authentication method or options in this fragment.
 */
public class LoginMethodChooserFragment extends AuthFragment implements LoginMethodChooserContract.View,
    AuthBottomSheetFragment.AuthBottomSheetFragmentInteractionListener {

  /**
   * Replaces the real listener after detach so forwarded navigation calls become no-ops instead of
   * null dereferences.
   */
  private static LoginMethodChooserFragmentListener sStubListener =
      new LoginMethodChooserFragmentListener() {
        @Override public void onPasswordLoginSelected() {
        }

        @Override public void onAutoLoginPinSubmitForLogin(String pin) {
        }

        @Override public void displayLoginFragment() {
        }

        @Override public void displayPinCreateFragment() {
        }

        @Override public void displayFingerprintCreateFragment() {
        }
      };
  protected LoginMethodChooserContract.Presenter mPresenter;
  private LoginMethodChooserFragmentListener mListener;
  /**
   * All view fields below are assigned in onViewCreated; the show and hide methods depend on that
   * having run.
   */
  private Button mOtherOptionsButton;
  private ImageView mPrimaryAuthMethodImageView;
  private TextView mPrimaryAuthMethodTextView;
  private TextView mPrimaryAuthMethodDescTextView;
  private ImageView mSecondaryAuthMethodImageView;
  private TextView mSecondaryAuthMethodTextView;
  private TextView mSecondaryAuthMethodDescTextView;
  /**
   * Divider between the primary and secondary rows, toggled together with the secondary views.
   */
  private View mDivider;

  /**
   * Every chooser event is reported under the INDOCTRINATION screen, with only the action varying.
   */
  private void notifyEvent(AnalyticsAction action) {
    analyticsManager.notifyAction(AnalyticsScreen.INDOCTRINATION, action);
  }

  private void setSecondaryAuthMethodVisible(boolean visible) {
    // GONE rather than INVISIBLE so a hidden secondary row takes no space, and the divider goes
    // with it so no stray line remains.
    int type = visible ? View.VISIBLE : View.GONE;
    mSecondaryAuthMethodImageView.setVisibility(type);
    mSecondaryAuthMethodTextView.setVisibility(type);
    mSecondaryAuthMethodDescTextView.setVisibility(type);
    mDivider.setVisibility(type);
  }

  private void setupOtherOptionsButton(View view) {
    mOtherOptionsButton = view.findViewById(R.id.xa_other_options_button);
    mOtherOptionsButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifyEvent(AnalyticsAction.SEL_OTHER_OPTIONS);
        mPresenter.onOtherOptionsClicked();
      }
    });
  }

  /**
   * Shared by the primary and secondary slots: a text click logs SEL_SECURITY_CODE and calls
   * onPinClicked, the same route as the bottom-sheet button.
   */
  private void setupSecurityCodeAsAuthMethod(TextView textView, TextView descTextView,
      ImageView imageView) {
    imageView.setImageResource(R.drawable.xa_ic_login_security_code);
    textView.setText(R.string.xa_use_security_code);
    descTextView.setText(R.string.xa_secondary_auth_method_subtitle);
    textView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifyEvent(AnalyticsAction.SEL_SECURITY_CODE);
        mPresenter.onPinClicked();
      }
    });
  }

  @Override public void displayFingerprintCreateFragment() {
    mListener.displayFingerprintCreateFragment();
  }

  @Override public void displayLoginFragment() {
    mListener.displayLoginFragment();
  }

  @Override public void displayPinCreateFragment() {
    mListener.displayPinCreateFragment();
  }

  @Override public void hideSecondaryAuthMethod() {
    setSecondaryAuthMethodVisible(false);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The listener comes from the attaching context, which handles navigation for this screen.
    mListener = getInstanceOfOrException(LoginMethodChooserFragmentListener.class, context);
  }

  @Override public void onAutoLoginPinSubmitForLogin(String pin) {
    mListener.onAutoLoginPinSubmitForLogin(pin);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection precedes bindView because mPresenter is null until inject runs.
    getComponent().inject(this);
    mPresenter.bindView(this);
    analyticsManager.notifyScreen(AnalyticsScreen.INDOCTRINATION);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(
        R.layout.xa_fragment_login_method_chooser, container, false);
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = sStubListener;
  }

  /**
   * Called by the bottom sheet; unlike the other handlers it notifies the presenter before logging
   * the analytics event.
   */
  @Override public void onPasswordClicked() {
    mPresenter.onPasswordSelected();
    notifyEvent(AnalyticsAction.SEL_PASSWORD);
  }

  /**
   * View callback that forwards a password choice to the host as onPasswordLoginSelected.
   */
  @Override public void onPasswordSelected() {
    mListener.onPasswordLoginSelected();
  }

  @Override public void onResume() {
    super.onResume();
    mPresenter.onResume();
  }

  /**
   * Bottom-sheet security-code button, taking the same analytics and presenter route as the
   * on-screen security-code text.
   */
  @Override public void onSecurityCodeClicked() {
    notifyEvent(AnalyticsAction.SEL_SECURITY_CODE);
    mPresenter.onPinClicked();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Toolbar toolbar = view.findViewById(R.id.xa_toolbar);
    toolbar.setNavigationIcon(R.drawable.xa_close_white);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The close icon logs CANCEL before handing off to the presenter.
        notifyEvent(AnalyticsAction.CANCEL);
        mPresenter.onCloseClicked();
      }
    });

    mDivider = view.findViewById(R.id.xa_divider);
    mPrimaryAuthMethodImageView = view.findViewById(R.id.xa_primary_auth_method_image_view);
    mPrimaryAuthMethodTextView = view.findViewById(R.id.xa_primary_auth_method_text_view);
    mPrimaryAuthMethodDescTextView = view.findViewById(R.id.xa_primary_auth_method_desc_text_view);
    mSecondaryAuthMethodImageView = view.findViewById(R.id.xa_secondary_auth_method_image_view);
    mSecondaryAuthMethodTextView = view.findViewById(R.id.xa_secondary_auth_method_text_view);
    mSecondaryAuthMethodDescTextView =
        view.findViewById(R.id.xa_secondary_auth_method_desc_text_view);
    setupOtherOptionsButton(view);
  }

  @Override public void openBottomSheet(@AuthBottomSheetFragment.AuthenticationOption int authOptions) {
    // The child manager is used because the sheet takes its listener from its parent fragment,
    // which is this one.
    FragmentManager fragmentManager = getChildFragmentManager();
    // Only show the sheet if it is not already shown.
    if (fragmentManager.findFragmentByTag("auth-bottom-tag") == null) {
      AuthBottomSheetFragment.newInstance(authOptions).show(fragmentManager, "auth-bottom-tag");
    }
  }

  @Override public void showAutoLoginAsPrimaryAuthMethod() {
    mPrimaryAuthMethodTextView.setText(R.string.xa_auto_login_title);
    mPrimaryAuthMethodDescTextView.setText(R.string.xa_auto_login_subtitle);
    mPrimaryAuthMethodImageView.setImageResource(R.drawable.xa_ic_login_auto_auth);
    // Only the primary text is clickable, and this replaces any earlier listener on it, such as
    // the security-code one.
    mPrimaryAuthMethodTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifyEvent(AnalyticsAction.SEL_AUTO_LOGIN);
        mPresenter.onAutoLoginClicked();
      }
    });

  }

  @Override public void showFingerprintAsSecondaryAuthMethod() {
    // Visibility is restored first because hideSecondaryAuthMethod may have set the row to GONE.
    setSecondaryAuthMethodVisible(true);
    mSecondaryAuthMethodImageView.setImageResource(R.drawable.xa_ic_fingerprint_transparent_bg);
    mSecondaryAuthMethodTextView.setText(R.string.xa_use_fingerprint_text);
    mSecondaryAuthMethodDescTextView.setText(R.string.xa_secondary_auth_method_subtitle);
    mSecondaryAuthMethodTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifyEvent(AnalyticsAction.SEL_FINGERPRINT);
        mPresenter.onFingerprintClicked();
      }
    });
  }

  @Override public void showSecondaryCodeAsSecondaryAuthMethod() {
    setSecondaryAuthMethodVisible(true);
    // Makes the secondary row visible, then fills it with the security-code option via the shared
    // setup.
    setupSecurityCodeAsAuthMethod(mSecondaryAuthMethodTextView,
        mSecondaryAuthMethodDescTextView,
        mSecondaryAuthMethodImageView);
  }

  @Override public void showSecurityCodeAsPrimaryAuthMethod() {
    // Secondary visibility is left untouched, so the secondary row keeps whatever state earlier
    // calls set.
    setupSecurityCodeAsAuthMethod(mPrimaryAuthMethodTextView,
        mPrimaryAuthMethodDescTextView,
        mPrimaryAuthMethodImageView);
  }

  /**
   * Navigation the host must implement; its methods mirror the view methods the presenter calls.
   */
  public interface LoginMethodChooserFragmentListener {
    void onPasswordLoginSelected();

    void onAutoLoginPinSubmitForLogin(String pin);

    void displayLoginFragment();

    void displayPinCreateFragment();

    void displayFingerprintCreateFragment();
  }
}
