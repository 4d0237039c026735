/*
 * Base dialog fragment for screens hosted by an activity that implements
 * AuthActivityContract.View. It takes its UiComponent from that activity, attaches itself to a
 * FragmentManager with a plain add-and-commit transaction, and shows messages as short Toasts.
 */
package com.obvedex.authentication.ui.login;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvedex.authentication.ui.di.UiComponent;
import com.obvedex.authentication.ui.mvp.MvpContract;

public abstract class AuthDialogFragment extends DialogFragment implements MvpContract.View {

    /**
     * Asks the host activity for the component; a host that does not implement the contract gets a
     * ClassCastException naming it, while a null activity fails earlier, when toString is called.
     */
    protected UiComponent getComponent() {
        if (getActivity() instanceof AuthActivityContract.View) {
            return ((AuthActivityContract.View) getActivity()).getUiComponent();
        }

        throw new ClassCastException(
                getActivity().toString() + " must implement AuthActivityContract.View");

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Builds and commits its own transaction; commit() runs later, when the manager executes
        // pending transactions, so the dialog is not attached when show returns.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    /**
     * Empty hook from MvpContract.View that subclasses may override.
     */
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
