/*
 * Gatekeeper activity that, on each resume, walks the user through version check, login and
 * organisation setup, then finishes with RESULT_OK. Each step launches a child activity for a
 * result, and request codes 100, 200, 300 and 400 tie each launch to its result branch.
 * onActivityResult runs before the following onResume, so the flags it sets decide which step
 * onResume launches next. Most failed steps end the whole task through finishAffinity.
 */
package com.obvedex.projects.ui.abstractions.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.ui.login.AuthActivity;
import com.obvedex.projects.R;
import com.obvedex.projects.data.services.SessionStore;
import com.obvedex.projects.orgs.projectorgs.ProjectsOrg;
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity;
import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity;
import com.obvedex.projects.ui.feature.orgs.activities.savedorg.CheckSavedOrgActivity;
import com.obvedex.projects.ui.feature.version.VersionCheckActivity;

import javax.inject.Inject;

import analytics.AnalyticsEvent;
import dagger.android.AndroidInjection;
import platform.AppNavigator;
import platform.SharedPreferencesService;
import platform.VersionChecker;
import timber.log.Timber;

public class StartupActivity extends AppCompatActivity {

    /**
     * Used here only to send analytics events through track.
     */
    @Inject AppNavigator analyticsTracker;
    @Inject VersionChecker versionChecker;
    @Inject protected SharedPreferencesService appPreferences;
    @Inject protected AuthContract.AuthProvider authProvider;
    @Inject protected SessionStore sessionStore;
    /**
     * Once set, authHandled makes every later onResume return early, because the activity is then
     * exiting or handing off to MainActivity.
     */
    private boolean authHandled;
    private boolean orgSelectionStarted;
    private boolean orgSelected;
    private boolean versionCheckPassed;

    private void exitApp() {
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must happen before super.onCreate so that the injected fields are ready during
        // creation.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (authHandled || orgSelectionStarted) {
            return;
        }

        // Until a version check reports code 99, every resume asks the checker again.
        // CHECK_VERSION and FORCE_UPDATE end this pass, while any other value falls through to
        // authentication.
        if (!versionCheckPassed) {
            switch (versionChecker.getAppUpdateManager()) {
                case CHECK_VERSION:
                    startVersionCheck();
                    return;
                case FORCE_UPDATE:
                    startForceUpdate();
                    return;
                default:
                    break;
            }
        }

        if (!authProvider.isAuthenticated()) {
            startLogin();
        } else {
            // orgSelected is set only by a RESULT_OK from the saved-org check or from org
            // selection, so an authenticated user without it is routed to org setup again.
            if (!orgSelected) {
                routeToOrgSetup();
            } else {
                finishWithSuccess();
            }
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Result codes 1100 to 1103 end the app quietly, without the error toast.
     */
    private boolean isRecoverableAuthError(int result) {
        switch (result) {
            case 1100:
            case 1101:
            case 1102:
            case 1103:
                return true;
        }

        return false;
    }

    private void handleAuthResult(Intent data) {
        // 1001 is the fallback when login returns no Intent or no auth_result_key extra. It is
        // neither 1004 nor recoverable, so it lands in the toast branch.
        int result = 1001;
        if (data != null) {
            result = data.getIntExtra("auth_result_key", result);
        }

        // 1004 logs out and starts MainActivity with flags that clear this task.
        if (1004 == result) {
            authHandled = true;
            authProvider.logout();
            startMainActivity();
        } else if (isRecoverableAuthError(result)) {
            authHandled = true;
            exitApp();
        } else {
            Toast.makeText(
                    this,
                    getString(R.string.auth_error_generic) + "\nStatus: " + result,
                    Toast.LENGTH_LONG)
                    .show();
            authHandled = true;
            exitApp();
        }
    }

    public void finishWithSuccess() {
        versionCheckPassed = false;
        orgSelected = false;
        setResult(RESULT_OK);
        finish();
    }

    public void startCheckSavedOrg() {
        Intent intent = new Intent(this, CheckSavedOrgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 300);
    }

    public void startLogin() {
        analyticsTracker.track(new AnalyticsEvent("login-started"));
        Intent intent = new Intent(this, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 100);
    }

    public void startOrgSelection() {
        analyticsTracker.track(new AnalyticsEvent("org-selection-started"));
        orgSelectionStarted = false;
        Intent intent = new Intent(this, OrgSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 200);
    }

    private void routeToOrgSetup() {
        // With a saved organisation the user only confirms it through CheckSavedOrgActivity; with
        // none, the user picks one in OrgSelectionActivity.
        ProjectsOrg savedOrg = sessionStore.getSessionState().getValue().getOrganisation();
        if (savedOrg != null) {
            startCheckSavedOrg();
        } else {
            startOrgSelection();
        }
    }

    public void startVersionCheck() {
        Intent intent = VersionCheckActivity.Companion.createIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 400);
    }

    /**
     * Launched without a request code, so no result returns here and versionCheckPassed stays
     * unset.
     */
    public void startForceUpdate() {
        startActivity(VersionCheckActivity.Companion.createIntent(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100) {
            // RESULT_OK from login sets nothing here; the following onResume re-evaluates
            // authProvider.isAuthenticated.
            if (resultCode != RESULT_OK) {
                handleAuthResult(data);
            }
        }
        else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                orgSelected = true;
            }
            else {
                analyticsTracker.track(new AnalyticsEvent("no-access"));
                Timber.e("Org check failed");
            }
        }
        else if(requestCode == 200) {
            if (resultCode == RESULT_OK) {
                orgSelected = true;
            } else {
                Timber.e("Org setup failed");
                exitApp();
            }
        }
        else if(requestCode == 400) {
            // RESULT_OK leaves versionCheckPassed false, so the next onResume consults the checker
            // again; only result 99 marks the check as passed.
            if (resultCode == RESULT_OK ) {
                //wait for onResume
            } else if (resultCode == 99 ) {
                versionCheckPassed = true;
            } else {
                Timber.e("Version check setup failed");
                exitApp();
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
