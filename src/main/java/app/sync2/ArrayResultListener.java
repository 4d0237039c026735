/*
 * Sync callbacks: start and finish signals, plus JSON arrays of loaded, updated and removed items.
 */
package app.sync2;

import org.json.JSONArray;

public interface ArrayResultListener {

    void onSyncStarted();

    void onSyncFinished();

    void onItemsLoaded(JSONArray jsonArray);

    void onItemsUpdated(JSONArray jsonArray);

    void onItemsRemoved(JSONArray jsonArray);

}
