/*
 * Starts outside apps from the application context: a deep link, the phone dialer, a mail
 * composer, a Custom Tab, a Play Store listing and a geo map search. It can also check whether a
 * package is installed. Most methods build an Intent and pass it to launchIntent, which adds the
 * new-task flag and shows a noAppFound toast when no activity can handle it. openUrl does that
 * catch itself for its Custom Tab.
 */
package app.location

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import app.support.isPackageInstalled
import app.support.isPackageVersionAtLeast
import common.R
import logging.AppLogger
import platform.PackageManagerHelper
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class ExternalIntentLauncher(application: Application) : PackageManagerHelper {
    private val context: Context = application.applicationContext

    /**
     * Starting an activity from an application context rather than an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, so each caller here relies on this flag being added.
     */
    private fun launchIntent(intent: Intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.noAppFound), Toast.LENGTH_LONG).show()
        }
    }

    override fun isAppInstalled(packageName: String, minVersionCode: Int?): Boolean {
        // A null minimum accepts any installed version; otherwise the installed version code must
        // be at least minVersionCode.
        return if (minVersionCode == null) {
            context.isPackageInstalled(packageName)
        } else {
            context.isPackageVersionAtLeast(packageName, minVersionCode)
        }
    }

    override fun openApp(uri: String) {
        val intent = Intent()
        // Assigning flags replaces them all; launchIntent then adds FLAG_ACTIVITY_NEW_TASK on top
        // of NEW_DOCUMENT.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        intent.data = uri.toUri()
        launchIntent(intent)
    }

    override fun launchApp(formattedPhoneNumber: String) {
        val uri = Uri.parse("tel:$formattedPhoneNumber")
        launchIntent(Intent(Intent.ACTION_DIAL, uri))
    }

    override fun sendEmail(emailAddress: String, subject: String?, body: String?) {
        // The address becomes the mailto scheme-specific part with no fragment; a null subject or
        // body adds no extra.
        val uri = Uri.fromParts("mailto", emailAddress, null)
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, subject) }
        body?.let { intent.putExtra(Intent.EXTRA_TEXT, body) }
        launchIntent(intent)
    }

    override fun openUrl(uriString: String) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        // Custom Tabs launch through the same application context, so the tab intent needs the
        // new-task flag too.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            customTabsIntent.launchUrl(context, uriString.toUri())
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.noAppFound), Toast.LENGTH_LONG).show()
        }
    }

    override fun openPlayStoreListing(
        packageId: String,
        referrer: String?
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        var uri: Uri = "market://details?id=$packageId".toUri()
        if (referrer != null) {
            uri = uri.buildUpon()
                .appendQueryParameter("referrer", referrer)
                .build()
        }
        intent.data = uri
        launchIntent(intent)
    }

    override fun uninstallApp(address: String) {
        try {
            // The address is form-encoded as UTF-8 so spaces and commas survive inside q; geo:0,0
            // with a q parameter asks a maps app to search for that text.
            val geoUri: Uri = String.format(
                Locale.ENGLISH,
                "geo:0,0?q=%s",
                URLEncoder.encode(address, "utf-8")
            ).toUri()

            val intent = Intent(Intent.ACTION_VIEW, geoUri)
            launchIntent(intent)
        } catch (e: UnsupportedEncodingException) {
            AppLogger.logger.e(e)
        }
    }
}
