/*
 * Has no layout of its own: the whole view is an indeterminate spinner built in code, while the
 * inherited AuthConfigFragment behaviour and the presenter carry out the switch.
 */
package com.obvedex.authentication.ui.config.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obvedex.authentication.ui.config.AuthConfigFragment;

/**
 * Shown while the settings switch back to password login: the presenter removes the current
 * second-stage method (fingerprint, PIN or auto-login) and closes the screen when that is done.
 */
public class PasswordChangeFragment extends AuthConfigFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBar progress = new ProgressBar(inflater.getContext());
        // Nothing ever sets a progress value, so it just spins until the screen closes.
        progress.setIndeterminate(true);
        return progress;
    }
}
