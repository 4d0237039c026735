/*
 * Base fragment for auth screens. In onCreate it asks the host activity, which must implement
 * AuthActivityContract.View, for its UiComponent and injects itself through it. It shows messages
 * as short Toasts.
 */
package com.obvedex.authentication.ui.login;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.core.util.AuthUtils;
import com.obvedex.authentication.ui.di.UiComponent;
import com.obvedex.authentication.ui.mvp.MvpContract;

public abstract class AuthFragment extends Fragment implements MvpContract.View {

    /**
     * Written by AuthFragment_MembersInjector.injectAnalyticsManager; it is null before onCreate
     * runs the injection.
     */
    protected AnalyticsManager analyticsManager;

    protected UiComponent getComponent() {
        // The cast check is delegated to AuthUtils.getInstanceOfOrException, applied here to the
        // host activity.
        return getInstanceOfOrException(AuthActivityContract.View.class, getActivity()).getUiComponent();
    }

    /**
     * Protected wrapper, so subclasses can run the same check on other objects, such as a parent
     * fragment.
     */
    protected <T> T getInstanceOfOrException(Class<T> expectedInterface, Object objectToCast) {
        return AuthUtils.getInstanceOfOrException(expectedInterface, objectToCast);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass can use injected fields in its own onCreate
        // once its super call returns, but not before.
        getComponent().inject(this);
    }

    @Override
    public void end() {
    }

    @Override
    public void showMessage(int stringResId) {
        showMessage(getString(stringResId));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
