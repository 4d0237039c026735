/*
 * Supplies the server host URL and lets callers switch it at run time. Release builds always use
 * the production URL resource. Other builds read a stored override and load the selectable
 * environments from the xa_hosts.json asset. setHostUrl stores the new URL, then pushes it through
 * a static PublishSubject, which every instance subscribes to in its constructor. Each
 * subscription forwards the URL to that instance's registered listeners.
 */
package com.obvedex.authentication.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvedex.authentication.R;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.ui.views.Environment;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * EnvironmentManager can be used to manipulate server host urls. In non-release builds the available server
 * hosts are read from xa_hosts.json and bound to {@link Environment} objects.
 * This also supports add and remove host url listener.
 */
public class EnvironmentManager implements HostUrlContract.HostUrlProvider {

    private static final String HOST_URL = "xa_host_url";
    /**
     * Static and shared: a URL set through any instance reaches the listeners of every constructed
     * instance, and the subscriptions are never disposed.
     */
    private static final PublishSubject<String> HOST_PUBLISH_SUBJECT = PublishSubject.create();

    /**
     * Package-private so EnvironmentManager_MembersInjector can assign it after construction.
     */
    AuthErrorReceiver mErrorReceiver;

    private SharedPreferences mSharedPreferences;
    private Context mContext;

    /**
     * Also used as the lock for add, remove and dispatch.
     */
    private List<HostUrlContract.HostUrlListener> mHostUrlListeners = new ArrayList<>();

    /**
     * Left null in release builds, because initAuthorities only fills it for non-release builds.
     */
    private ArrayList<Environment> authorities;

    public EnvironmentManager(Context context) {

        mContext = context;

        mSharedPreferences = mContext.getSharedPreferences(
                "com.obvedex.authentication.core.host.preferences", 0);

        HOST_PUBLISH_SUBJECT.subscribe(new Consumer<String>() {
            @Override
            public void accept(String hostUrl) {
                // Locked against add and remove, which take the same lock. Iterates over a copy,
                // so a listener may add or remove a listener during the callback.
                synchronized (mHostUrlListeners) {
                    for (HostUrlContract.HostUrlListener listener : new ArrayList<>(mHostUrlListeners)) {
                        listener.onHostUrlChange(hostUrl);
                    }
                }
            }
        });
        initAuthorities();
    }

    private void initAuthorities() {

        // The asset is parsed with Jackson into an ArrayList of Environment objects.
        if (!isReleaseBuild()) {
            AssetManager assetManager = mContext.getResources().getAssets();
            ObjectMapper mapper = new ObjectMapper();
            try {
                authorities = mapper.readValue(
                        assetManager.open("xa_hosts.json"),
                        mapper.getTypeFactory()
                                .constructCollectionType(
                                        ArrayList.class,
                                        Environment.class));

            } catch (IOException e) {
                // the error receiver is injected only after construction
                if (mErrorReceiver != null) {
                    mErrorReceiver.onAuthError("xa_2001", "Error from EnvironmentManager", e);
                }
                // An unreadable or malformed asset yields an empty list rather than null.
                authorities = new ArrayList<>();
            }
        }
    }

    @Override
    public void addHostUrlListener(HostUrlContract.HostUrlListener listener) {
        if (listener != null) {
            synchronized (mHostUrlListeners) {
                mHostUrlListeners.add(listener);
            }
        }
    }

    @Override
    public ArrayList<Environment> getEnvironments() {
        return authorities;
    }

    @Override
    public String getHostUrl() {
        // Example: in a debug build with a stored override, that override is returned; with no
        // override or an empty one, this production URL is returned.
        String productionUrl = mContext.getResources().getString(R.string.xa_production_server_url);
        boolean isReleaseBuild = isReleaseBuild();
        if (isReleaseBuild) {
            return productionUrl;
        } else {
            String hostUrl = mSharedPreferences.getString(HOST_URL, null);
            // TextUtils.isEmpty treats both null and "" as missing.
            return TextUtils.isEmpty(hostUrl) ? productionUrl : hostUrl;
        }
    }

    @Override
    public boolean isReleaseBuild() {
        return mContext.getResources().getBoolean(R.bool.xa_is_release_build);
    }


    @Override
    public void removeHostUrlListener(HostUrlContract.HostUrlListener listener) {
        // Removing an unregistered listener or null has no effect.
        synchronized (mHostUrlListeners) {
            mHostUrlListeners.remove(listener);
        }
    }


    @Override
    public void setHostUrl(String hostUrl) {
        // commit writes synchronously before listeners are notified; in release builds the value
        // is still stored, but getHostUrl ignores it.
        mSharedPreferences.edit().putString(HOST_URL, hostUrl).commit();
        HOST_PUBLISH_SUBJECT.onNext(hostUrl);
    }

}
