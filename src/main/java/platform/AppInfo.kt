/*
 * Gives read-only access to a version code and a package name.
 */
package platform

interface AppInfo {

    val versionCode: Int

    val packageName: String
}
