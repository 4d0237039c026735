/*
 * Declares the Dagger Android injector subcomponent for OrgSelectionActivity, with no members
 * beyond AndroidInjector.
 */
package app.di4;

import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity;

import dagger.android.AndroidInjector;

public interface OrgSelectionActivitySubcomponent extends AndroidInjector<OrgSelectionActivity> {
}
