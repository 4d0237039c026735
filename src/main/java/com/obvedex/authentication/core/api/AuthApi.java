package com.obvedex.authentication.core.api;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Authentication endpoints. The paths are relative to whatever base URL AuthApiFactory builds its
 * client with, so switching environment never changes these constants.
 */
public interface AuthApi {
    String LOGIN_V2 = "/apiv2/LoginDeviceV2";
    String LOGIN_2SA = "/apiv2/MfaLogin";

    String PIN_SAVE = "/apiv2/savePINv2";
    String PIN_LOGIN = "/apiv2/PINLoginv2";
    String PIN_SKIP = "/apiv2/skipPINv2";

    /**
     * These field names are shared so that PIN save, PIN login and PIN skip send the pin and
     * device token under the same keys.
     */
    String PARAM_PIN = "pin";
    String PARAM_DEVICE_TOKEN = "deviceToken";

    @FormUrlEncoded
    @i_2(LOGIN_V2)
    Single<LoginResponse> loginV2(
            @c_2("userName") String username,
            @c_2("password") String password,
            @c_2("device") String deviceToken,
            @c_2("platform") String platform,
            @c_2("appVersion") String appVersion,
            @c_2("platformVersion") String platformVersion
    );

    @FormUrlEncoded
    @i_2(LOGIN_2SA)
    Single<LoginResponse> loginWith2saKey(
            @c_2("pendingSessionId") String pendingSessionId,
            @c_2(PARAM_DEVICE_TOKEN) String deviceToken,
            @c_2("oneTimePassword") String verificationCode
    );

    /**
     * The device token goes out twice, once under the X-Xero-DeviceToken name and once as the
     * deviceToken field. Both carry whatever the caller passes.
     */
    @FormUrlEncoded
    @i_2(PIN_SAVE)
    Single<AuthResponse> savePin(@f_2("X-Xero-DeviceToken") String deviceToken,
                                           @f_2("X-Xero-SessionID") String sessionID,
                                           @c_2(PARAM_DEVICE_TOKEN) String devicetoken,
                                           @c_2(PARAM_PIN) String pin
    );

    /**
     * Unlike save and skip, PIN login sends no X-Xero-SessionID. Like the password logins, it
     * returns a LoginResponse.
     */
    @FormUrlEncoded
    @i_2(PIN_LOGIN)
    Single<LoginResponse> loginWithPin(
                                 @f_2("X-Xero-DeviceToken") String deviceToken,
                                 @c_2(PARAM_DEVICE_TOKEN) String fingerprint,
                                 @c_2(PARAM_PIN) String pin
    );

    @FormUrlEncoded
    @i_2(PIN_SKIP)
    Single<AuthResponse> removePin(@f_2("X-Xero-DeviceToken") String deviceToken,
                                             @f_2("X-Xero-SessionID") String sessionID,
                                             @c_2(PARAM_DEVICE_TOKEN) String fingerprint
    );

}
