/*
 * Bottom sheet offering alternative sign-in options as buttons, chosen by a bit-flag int passed
 * through newInstance and kept in the arguments. Its listener is taken from the parent fragment,
 * not the activity, so it has to be shown through the child fragment manager of a fragment
 * implementing the interaction listener. Button clicks are forwarded to that listener, and the
 * sheet dismisses itself whenever it pauses.
 */
package com.obvedex.authentication.ui.login.device;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obvedex.authentication.R;
import com.obvedex.authentication.core.util.AuthUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Show and manage auth method options in a bottom sheet.
 */
public class AuthBottomSheetFragment extends BottomSheetDialogFragment {

  /**
   * Argument key under which newInstance stores the option flags.
   */
  private static final String EXTRA_CONFIG = AuthUtils.makeName(AuthBottomSheetFragment.class, "config");

  private AuthBottomSheetFragmentInteractionListener mListener;

  /**
   * The flags go into the arguments rather than a field so they survive the system recreating the
   * fragment.
   */
  public static DialogFragment newInstance(@AuthenticationOption int option) {
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_CONFIG, option);
    AuthBottomSheetFragment fragment = new AuthBottomSheetFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mListener = AuthUtils.getInstanceOfOrException(
        AuthBottomSheetFragmentInteractionListener.class, getParentFragment());
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(
        R.layout.xa_login_method_chooser_bottom_sheet, container, false);
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override public void onPause() {
    super.onPause();
    // Always dismiss the sheet once paused.
    dismissAllowingStateLoss();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Each flag is tested on its own, so config 3 (1|2) shows both buttons, 1 only the security
    // code and 2 only the password; a button whose flag is missing keeps its layout visibility.
    int config = getArguments().getInt(EXTRA_CONFIG);
    if ((config & AuthenticationOption.SECURITY_CODE) == AuthenticationOption.SECURITY_CODE) {
      View secure = view.findViewById(R.id.btn_use_security_code);
      secure.setVisibility(View.VISIBLE);
      secure.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mListener.onSecurityCodeClicked();
        }
      });
    }

    if ((config & AuthenticationOption.PASSWORD) == AuthenticationOption.PASSWORD) {
      View pass = view.findViewById(R.id.btn_use_password);
      pass.setVisibility(View.VISIBLE);
      pass.findViewById(R.id.btn_use_password).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mListener.onPasswordClicked();
        }
      });
    }
  }

  interface AuthBottomSheetFragmentInteractionListener {
    void onSecurityCodeClicked();

    void onPasswordClicked();
  }

  /**
   * Flags selecting which options the bottom sheet shows.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface AuthenticationOption {
    int SECURITY_CODE = 1;
    int PASSWORD = 2;
  }
}
