package app.helpers

import android.content.Context
import timber.log.Timber

object StethoInitializer {

	/**
	 * True if the device has stetho on it's classpath, otherwise false
	 */
	private val isStethoAvailable: Boolean
		get() {
			// Probing by name lets builds without Stetho run without linking to it.
			try {
				Class.forName("com.facebook.stetho.Stetho")
			} catch (ignored: ClassNotFoundException) {
				return false
			}

			return true
		}

	/**
	 * Calls Stetho.initializeWithDefaults() by reflection if it is available on the device.
	 *
	 * @param applicationContext the application context
	 */
	fun initStetho(applicationContext: Context) {
		if (!isStethoAvailable) {
			return
		}

		// Any reflection failure is printed and ignored so startup continues.
		try {
			val stethoClass = Class.forName("com.facebook.stetho.Stetho")
			stethoClass
					.getMethod("initializeWithDefaults", Context::class.java)
					.invoke(stethoClass, applicationContext)

			// Also plants Stetho's Timber tree, so logs reach the inspector.
			Class.forName("com.facebook.stetho.timber.StethoTree")
					.newInstance()
					.also {
						Timber.plant(it as Timber.Tree)
					}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}
}
