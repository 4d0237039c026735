/*
 * Declares checks, launches and uninstalls of other apps by package name, along with sending
 * email, opening URLs and opening store listings.
 */
package platform

interface PackageManagerHelper {

    fun isAppInstalled(
        packageName: String,
        minVersionCode: Int? = null
    ): Boolean

    fun openApp(packageName: String)

    fun launchApp(packageName: String)

    fun sendEmail(
        toEmail: String,
        subject: String?,
        body: String?
    )

    fun openUrl(url: String)

    fun openPlayStoreListing(
        packageName: String,
        query: String? = null
    )

    fun uninstallApp(packageName: String)
}
