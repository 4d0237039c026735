/*
 * Declares the contract for reading and changing the backend host URL, listing selectable
 * Environment entries, reporting whether the build is a release build, and notifying
 * HostUrlListener instances when the host changes.
 */
package com.obvedex.authentication.core;

import com.obvedex.authentication.ui.views.Environment;

import java.util.ArrayList;

public class HostUrlContract {

    public interface HostUrlProvider {
        String getHostUrl();

        void setHostUrl(String hostUrl);

        boolean isReleaseBuild();

        ArrayList<Environment> getEnvironments();

        void addHostUrlListener(HostUrlListener listener);

        void removeHostUrlListener(HostUrlListener listener);
    }

    public interface HostUrlListener {
        void onHostUrlChange(String hostUrl);
    }
}
