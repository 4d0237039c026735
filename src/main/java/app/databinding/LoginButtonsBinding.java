/*
 * Declares the two buttons of a login block, a web-login button and a logout button, for a
 * subclass to supply from the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginButtonsBinding extends ViewDataBinding {

    protected LoginButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        
          , Button loginToWebButton
          , Button logoutButton) {
        super(_bindingComponent, _root, _localFieldCount);
        
            this.loginToWebButton = loginToWebButton;
            this.logoutButton = logoutButton;
    }

      @NonNull
    public final Button loginToWebButton;

    @NonNull
    public final Button logoutButton;
}
