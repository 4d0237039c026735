/*
 * Application lifecycle callback that guards resumed activities behind authentication. When an
 * activity resumes, it refreshes or expires the session through the SessionTimeoutManager. It then
 * either closes the task, if a login was cancelled, or opens AuthActivity if the provider reports
 * no authenticated user. Pauses record activity in the timeout manager. Saving instance state also
 * persists a wall-clock timestamp in private preferences, which the next resume reads.
 * onActivityCreated must run before any resume or save, because it is where the preferences are
 * first obtained.
 */
package com.obvedex.authentication.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.ui.login.AuthActivity;

public class AuthWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Preference file name and key for the wall-clock time written in onActivitySaveInstanceState.
     */
    private static final String PREFS_NAME = "xa_auth_watcher_prefs";
    private static final String LAST_ACTIVE_TIME = "xa_last_active_time";
    private final AuthContract.AuthProvider provider;
    /**
     * Set by CancellationListener when an auth result is CANCELLED; the next resumed activity that
     * is not a NonAuthActivity closes the task instead of showing login, and the flag is then
     * reset.
     */
    private boolean moveToBack = false;
    private SharedPreferences sharedPreferences;
    private final AuthContract.SessionTimeoutManager sessionTimeoutManager;

    public AuthWatcher(
            AuthContract.AuthProvider provider,
            AuthContract.SessionTimeoutManager sessionTimeoutManager) {
        this.provider = provider;
        this.sessionTimeoutManager = sessionTimeoutManager;
        // Registers the listener on the provider for the lifetime of the provider; this class
        // never removes it.
        provider.addAuthListener(new CancellationListener());
    }

    //exclude this check for some activities
    public interface NonAuthActivity {

    }

    //close current activities
    private void closeCurrentActivity(Activity activity) {
        moveToBack = false;
        // finishAffinity needs API 16; older devices only send the task to the background, so
        // those activities stay alive.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.finishAffinity();
        } else {
            activity.moveTaskToBack(false);
        }
    }

    //check whether the activity opts out of launching auth activity
    private boolean isNonAuthActivity(Activity activity) {
        if (activity instanceof NonAuthActivity) {
            return true;
        }
        return false;
    }

    //launch auth activity
    private void launchAuthActivity(Activity activity) {
        moveToBack = false;
        Intent intent = new Intent(activity, AuthActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an AuthActivity that is already on the stack instead of
        // stacking another copy, and EXCLUDE_FROM_RECENTS keeps the login screen out of the recent
        // apps list.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    //update time when resuming activity
    private void updateTimeManager() {
        // A missing key reads as 0, so the elapsed time is huge and the refresh below is skipped.
        long lastActiveTime = sharedPreferences.getLong(LAST_ACTIVE_TIME, 0);
        // 1000 * 60 * 5 is 300000 ms; for example, a timestamp saved 2 minutes ago refreshes the
        // session, while one saved 10 minutes ago leaves the last pause time in place for the
        // timeout check below.
        if ((System.currentTimeMillis() - lastActiveTime) < 1000 * 60 * 5) { //if last active time is less than 5 min ago
            sessionTimeoutManager.updateLastActiveTime();
        }
        // Runs after the optional refresh, so a refreshed session always passes unless the timeout
        // is 0 or negative.
        if (!sessionTimeoutManager.isSessionActive()) {
            provider.clearSession();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Loaded lazily from the first created activity and kept afterwards; updateTimeManager and
        // onActivitySaveInstanceState dereference it without a null check.
        if (sharedPreferences == null) {
            sharedPreferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isNonAuthActivity(activity)) {
            return;
        }
        // The session check comes before the isAuthenticated check, so a session that clearSession
        // has just expired is seen as logged out and leads to AuthActivity.
        updateTimeManager();
        if (moveToBack) {
            closeCurrentActivity(activity);
        } else if (!provider.isAuthenticated()) {
            launchAuthActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Runs for every activity, including NonAuthActivity ones, so time spent on those screens
        // also counts as activity.
        sessionTimeoutManager.updateLastActiveTime();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // apply writes asynchronously; the value is the device wall-clock time, not the
        // SystemTimeWrapper time used by the timeout manager.
        sharedPreferences.edit().putLong(LAST_ACTIVE_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private class CancellationListener implements AuthContract.AuthListener {
        @Override
        public void onLogout() {
            //do-nothing
        }

        @Override
        public void onSessionStart(String sessionId, String deviceToken) {
            //do-nothing
        }

        @Override
        public void onAuthEvent(AuthContract.AuthEvent authEvent, AuthContract.AuthResult authResult) {
            // Only CANCELLED matters here; other results leave the flag as it is.
            if (authResult == AuthContract.AuthResult.CANCELLED) {
                moveToBack = true;
            }
        }
    }
}
