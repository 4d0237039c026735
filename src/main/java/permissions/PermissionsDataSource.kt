/*
 * Types the permissions data source as a SyncSource without adding members.
 */
package permissions

import app.projects4.SyncSource

interface PermissionsDataSource : SyncSource
