/*
 * Pairs a view interface that shows messages, resolves strings and closes itself with a presenter
 * that binds and unbinds a view of that type.
 */
package com.obvedex.authentication.ui.mvp;

public interface MvpContract {
    interface View {
        void showMessage(int messageResId);

        void showMessage(String message);

        String getString(int messageResId);

        void end();
    }

    interface Presenter<T extends View> {
        void bindView(T view);

        void unbindView(T view);
    }
}
