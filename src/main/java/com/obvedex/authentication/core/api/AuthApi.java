/*
 * Declares the Retrofit service for password, two-step and PIN authentication. Each method POSTs a
 * form-encoded body to its path and returns an RxJava Single that emits the parsed response once
 * or fails. The three login calls yield a LoginResponse. Saving or removing a PIN yields an
 * AuthResponse. PIN save and removal send both the device-token and session-id headers, while PIN
 * login sends only the device-token header beside its form fields.
 */
package com.obvedex.authentication.core.api;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthApi {
    /**
     * The paths begin with a slash, so Retrofit resolves them against the host root of the base
     * URL and drops any path segment that base URL carries.
     */
    String LOGIN_V2 = "/apiv2/LoginDeviceV2";
    String LOGIN_2SA = "/apiv2/MfaLogin";

    String PIN_SAVE = "/apiv2/savePINv2";
    String PIN_LOGIN = "/apiv2/PINLoginv2";
    String PIN_SKIP = "/apiv2/skipPINv2";

    /**
     * These form-field keys are shared by the two-step login and all three PIN calls, so renaming
     * one changes every request that uses it.
     */
    String PARAM_PIN = "pin";
    String PARAM_DEVICE_TOKEN = "deviceToken";

    @FormUrlEncoded
    @POST(LOGIN_V2)
    Single<LoginResponse> loginV2(
            @Field("userName") String username,
            @Field("password") String password,
            @Field("device") String deviceToken,
            @Field("platform") String platform,
            @Field("appVersion") String appVersion,
            @Field("platformVersion") String platformVersion
    );

    /**
     * Sends the one-time code under the oneTimePassword key, alongside the pending session id and
     * the device token.
     */
    @FormUrlEncoded
    @POST(LOGIN_2SA)
    Single<LoginResponse> loginWith2saKey(
            @Field("pendingSessionId") String pendingSessionId,
            @Field(PARAM_DEVICE_TOKEN) String deviceToken,
            @Field("oneTimePassword") String verificationCode
    );

    @FormUrlEncoded
    @POST(PIN_SAVE)
    Single<AuthResponse> savePin(@Header("X-Xero-DeviceToken") String deviceToken,
                                           @Header("X-Xero-SessionID") String sessionID,
                                           @Field(PARAM_DEVICE_TOKEN) String devicetoken,
                                           @Field(PARAM_PIN) String pin
    );

    @FormUrlEncoded
    @POST(PIN_LOGIN)
    Single<LoginResponse> loginWithPin(
                                 @Header("X-Xero-DeviceToken") String deviceToken,
                                 @Field(PARAM_DEVICE_TOKEN) String fingerprint,
                                 @Field(PARAM_PIN) String pin
    );

    @FormUrlEncoded
    @POST(PIN_SKIP)
    Single<AuthResponse> removePin(@Header("X-Xero-DeviceToken") String deviceToken,
                                             @Header("X-Xero-SessionID") String sessionID,
                                             @Field(PARAM_DEVICE_TOKEN) String fingerprint
    );

}
