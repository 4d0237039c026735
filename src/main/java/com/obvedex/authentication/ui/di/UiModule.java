/*
 * Supplies UI-level bindings: the Context given at construction, a SchedulersProvider, and one
 * binding per screen that exposes a concrete presenter under its contract's Presenter interface.
 * The factories in this package call these methods on one UiModule instance and null-check each
 * result. A method here that returns null therefore fails with a NullPointerException at injection
 * time instead of later inside a screen.
 */
package com.obvedex.authentication.ui.di;

import android.content.Context;

import com.obvedex.authentication.ui.config.AuthConfigActivityContract;
import com.obvedex.authentication.ui.config.AuthConfigActivityPresenter;
import com.obvedex.authentication.ui.login.AuthActivityContract;
import com.obvedex.authentication.ui.login.AuthActivityPresenter;
import com.obvedex.authentication.ui.login.auto.AutoLoginContract;
import com.obvedex.authentication.ui.login.auto.AutoLoginPresenter;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserContract;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserPresenter;
import com.obvedex.authentication.ui.login.login.AutoLoginFailureContract;
import com.obvedex.authentication.ui.login.login.AutoLoginFailurePresenter;
import com.obvedex.authentication.ui.login.login2sa.Login2saFragmentContract;
import com.obvedex.authentication.ui.login.login2sa.Login2saPresenter;
import com.obvedex.authentication.ui.login.pin.create.PinCreateContract;
import com.obvedex.authentication.ui.login.pin.create.PinCreatePresenter;
import com.obvedex.authentication.ui.utils.SchedulersProvider;
import com.obvedex.authentication.ui.utils.SchedulersWrapper;

public class UiModule {

    /**
     * Set once by the constructor and never replaced, so every Context request returns this same
     * object.
     */
    private Context mContext;

    public UiModule(Context context) {
        mContext = context;
    }

    /**
     * Returns the stored context unchanged. If the constructor received null, the Context
     * factory's null check throws on the first request.
     */
    Context provideContext(){
        return mContext;
    }


    /**
     * Builds a new SchedulersWrapper on every call. Its factory calls this on each get, so each
     * injection receives its own instance.
     */
    SchedulersProvider provideSchedulersProvider() {
        return new SchedulersWrapper();
    }

    /**
     * This and each presenter method below only widen a concrete presenter to its contract
     * interface. The concrete instance comes from the Provider that the matching factory holds,
     * and that Provider alone decides whether it is new or reused.
     */
    AuthActivityContract.Presenter provideLoginActivityPresenter(final AuthActivityPresenter authActivityPresenter){
        return authActivityPresenter;
    }

    LoginMethodChooserContract.Presenter provideLoginMethodChooserPresenter(
            final LoginMethodChooserPresenter loginMethodChooserPresenter
    ){
        return loginMethodChooserPresenter;
    }

    PinCreateContract.Presenter providePinCreateFragmentPresenter(
            final PinCreatePresenter pinCreatePresenter
    ){
        return pinCreatePresenter;
    }

    Login2saFragmentContract.Presenter provideLogin2saFragmentPresenter(
            final Login2saPresenter login2saPresenter
    ){
        return login2saPresenter;
    }

    AutoLoginFailureContract.Presenter provideAutoLoginFailurePresenter(
            final AutoLoginFailurePresenter autoLoginFailurePresenter
    ){
        return autoLoginFailurePresenter;
    }

    AutoLoginContract.Presenter provideAutoLoginPresenter(
            final AutoLoginPresenter autoLoginPresenter
    ){
        return autoLoginPresenter;
    }

    AuthConfigActivityContract.Presenter provideAuthConfigActivityPresenter(
            final AuthConfigActivityPresenter authConfigActivityPresenter
    ){
        return authConfigActivityPresenter;
    }

}
