/*
 * Base for configuration screens that get their dependency component from the hosting activity,
 * which must implement AuthConfigActivityContract.View.
 */
package com.obvedex.authentication.ui.config;

import androidx.fragment.app.Fragment;

import com.obvedex.authentication.ui.di.UiComponent;

@SuppressWarnings("WeakerAccess")
public abstract class AuthConfigFragment extends Fragment {

    /**
     * Call only while attached, when getActivity() returns the host activity.
     */
    protected UiComponent getComponent() {
        if (!(getActivity() instanceof AuthConfigActivityContract.View)) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement AuthConfigActivityContract.View");
        }

        return ((AuthConfigActivityContract.View) getActivity()).getUiComponent();
    }
}
