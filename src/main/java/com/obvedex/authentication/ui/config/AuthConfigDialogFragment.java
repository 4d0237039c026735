package com.obvedex.authentication.ui.config;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvedex.authentication.ui.di.UiComponent;

/**
 * Base for config dialogs that pull their dependencies from the host activity rather than building
 * their own component.
 */
public abstract class AuthConfigDialogFragment extends DialogFragment {

    @SuppressWarnings("WeakerAccess")
    protected UiComponent getComponent() {
        // The host activity must implement AuthConfigActivityContract.View; any other host fails
        // fast here instead of with a later null or cast error.
        if (!(getActivity() instanceof AuthConfigActivityContract.View)) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement AuthConfigActivityContract.View");
        }

        return ((AuthConfigActivityContract.View) getActivity()).getUiComponent();
    }

    /**
     * Adds this dialog through its own transaction on the given manager and commits it.
     * @param manager the fragment manager to add the dialog to
     * @param tag the tag of the dialog fragment
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog in a transaction of its own and commits it straight away, so the caller
        // gets no chance to join it to another transaction.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }
}
