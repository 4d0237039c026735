/*
 * Implements AuthUtility for the authentication flow. It converts Retrofit failures into
 * AuthResponse or LoginResponse objects by parsing the HTTP error body as JSON. It builds
 * user-agent and version strings from package info, device build fields and the configured app
 * name, and answers simple connectivity and 401 checks. Body-read and package-lookup failures go
 * to the error receiver and yield null or fallback values instead of exceptions. Two static
 * helpers cast an object to a required interface and build prefixed extra keys.
 */
package com.obvedex.authentication.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obvedex.authentication.R;
import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;
import com.obvedex.error.retrofit.RetrofitException;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Utility class with helper methods used in authentication
 */
public class AuthUtils implements AuthUtility {

    /**
     * A string because RetrofitException.getErrorCode is compared against it with equals.
     */
    private final String ERROR_HTTP_500 = "500";
    private AuthConfig mConfig;
    private AuthErrorReceiver mErrorReceiver;

    public AuthUtils(AuthConfig config, AuthErrorReceiver errorReceiver) {
        mConfig = config;
        mErrorReceiver = errorReceiver;
    }

    /**
     * Returns context cast to clazz, or throws ClassCastException with a message naming the actual
     * class and the required type. context must be non-null, because the message calls getClass on
     * it.
     */
    public static <T> T getInstanceOfOrException(Class<T> clazz, Object context) {
        if (!clazz.isInstance(context)) {
            throw new ClassCastException(String.format("%s must implement %s",
                context.getClass().getName(), clazz.getName()));
        }
        return (T) context;
    }

    /**
     * ResponseBody.string reads the error body once, so it is parsed here only once. The result is
     * null when there is no response or error body, or when fromJson cannot parse it; the
     * IOException comes from reading the body.
     */
    private LoginResponse getLoginResultFromResponse(Response<?> response) {
        if (response != null && response.errorBody() != null) {
            LoginResponse loginResponse = null;
            try {
                loginResponse = JsonUtils.fromJson(response.errorBody().string(), LoginResponse.class);
            } catch (IOException e) {
                mErrorReceiver.onAuthError("xa_2101", "Failed to parse response body for Login Result as json object",
                    new Exception().getCause());
            }
            return loginResponse;
        }
        return null;
    }

    /**
     * Yields 0 when the package lookup fails.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
                mErrorReceiver.onAuthError("xa_2102", "Failed to retrieve package info", new Exception().getCause());
        }
        return versionCode;
    }

    /**
     * Falls back to the app-name string resource when the package lookup fails.
     */
    private String getVersionName(Context context) {
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = context.getString(R.string.xa_app_name);
            mErrorReceiver.onAuthError("xa_2102", "Failed to retrieve package info", new Exception().getCause());
        }
        return versionName;
    }

    /**
     * Example: makeName(Foo.class, "ID") with Foo in package a.b gives "extra_a.b.Foo_ID".
     */
    public static String makeName(Class<?> clazz, String constantName) {
        return String.format("extra_%s_%s", clazz.getName(), constantName);
    }

    @Override
    public AuthResponse getAuthErrorResponse(Throwable throwable) {
        AuthResponse authResponse = null;
        // Only an HttpException that carries an error body is parsed; every other throwable,
        // including null, gives a null result.
        if (throwable != null && throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            if (error.response() != null && error.response().errorBody() != null) {
                ResponseBody errorBody = error.response().errorBody();
                try {
                    authResponse = JsonUtils.deserializeJson(errorBody.string(), new TypeReference<AuthResponse>(){});
                } catch (IOException e) {
                    mErrorReceiver.onAuthError("xa_2101", "Failed to parse response body as json object",
                            new Exception().getCause());
                }
            }
        }
        return authResponse;
    }

    @Override
    public String getDisplayName(String firstName, String lastName) {
        // A space follows the first name only when it is non-empty. Example: ("First", "") gives
        // "First " with a trailing space, ("", "Last") gives "Last", and two empty names give "".
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            name.append(firstName).append(' ');
        }
        if (!TextUtils.isEmpty(lastName)) {
            name.append(lastName);
        }
        return name.toString();
    }

    @Override
    public LoginResponse getLoginErrorResponse(Throwable throwable) {
        // The cases are checked in order. Null gives a generic error. An HttpException with a
        // response gives its parsed body, which may be null. A RetrofitException with code "500"
        // gives a session error; otherwise its response body is parsed. Anything else gives a
        // generic error.
        if (throwable == null) {
            return LoginResponse.getResponseWithGenericError();
        } else if (throwable instanceof HttpException && ((HttpException) throwable).response() != null) {
            HttpException error = (HttpException) throwable;
            return getLoginResultFromResponse(error.response());
        } else if (throwable instanceof RetrofitException) {
            RetrofitException error = (RetrofitException) throwable;
            if(ERROR_HTTP_500.equals(error.getErrorCode())) {
                return LoginResponse.getResponseWithSessionError();
            }

            return getLoginResultFromResponse(error.getResponse());
        } else {
            return LoginResponse.getResponseWithGenericError();
        }
    }

    @Override
    public String getUserAgentInfo(Context context) {

        // Semicolons are removed from the free-text fields so these values can never contain one
        // in the formatted string.
        String versionName = getVersionName(context).replaceAll(";", "");
        int versionCode = getVersionCode(context);
        int androidVersion = android.os.Build.VERSION.SDK_INT;
        String manufacturer = android.os.Build.MANUFACTURER.replaceAll(";", "");
        String model = android.os.Build.MODEL.replaceAll(";", "");

        // Arguments fill the resource format in order: app name, version name, version code,
        // platform, SDK level, manufacturer, model.
        return String.format(context.getString(R.string.xa_app_user_agent_format),
                mConfig.getAppName(),
                versionName,
                versionCode,
                "Android",
                androidVersion,
                manufacturer,
                model);
    }

    @Override
    public String getVersionInfo(Context context) {
        String versionFormat = context.getString(R.string.xa_app_version_info_format);

        String versionName = getVersionName(context);
        int versionCode = getVersionCode(context);

        // Unlike getUserAgentInfo, the version name is used here without removing semicolons.
        return String.format(versionFormat, mConfig.getAppName(), versionName, versionCode);
    }

    @Override
    public boolean is401Error(Throwable throwable){
        // True only for an HttpException whose status is 401; the instanceof test also rules out
        // null.
        return (throwable != null && throwable instanceof HttpException && ((HttpException) throwable).code() == HttpURLConnection.HTTP_UNAUTHORIZED);
    }

    @Override
    public boolean isConnectedToNetwork(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public String stripLetters(String mobileNumber) {
        // Removes every non-digit character, e.g. "(012) 345-67 89" becomes "0123456789".
        return mobileNumber.replaceAll("[^0-9]+", "");
    }
}
