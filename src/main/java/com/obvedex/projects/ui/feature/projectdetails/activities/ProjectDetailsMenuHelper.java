/*
 * Keeps a reference to the activity it was given but handles no menu items: onMenuItemSelected
 * returns false for every item.
 */
package com.obvedex.projects.ui.feature.projectdetails.activities;

import android.app.Activity;
import android.view.MenuItem;

public class ProjectDetailsMenuHelper {
    private final Activity activity;

    public ProjectDetailsMenuHelper(Activity activity) {

        this.activity = activity;
    }

    boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
