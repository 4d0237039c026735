/*
 * Callback pair for config changes: onUpdate receives a ConfigUpdate, and onError receives a
 * FirebaseRemoteConfigException.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public interface ConfigUpdateListener {

  public void onUpdate(ConfigUpdate configUpdate);

  public void onError(FirebaseRemoteConfigException error);

}
